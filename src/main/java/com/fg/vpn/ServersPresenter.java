package com.fg.vpn;

/**
 * The server list's presenter: loadServers shows the servers and, when asked, reloads them first.
 */
public abstract class ServersPresenter<V extends PresenterView> extends BaseModel<V> {
    public abstract void loadServers(int pos, boolean useCache);
}
