package com.fg.vpn;

import java.util.List;

/**
 * The server list screen; needSwipe tells that the load came from a refresh.
 */
public interface ServersView extends PresenterView {
    void onServersLoaded(List<ServerEntry> servers, boolean needSwipe);
}
