package com.fg.vpn;

/**
 * The presenter a fragment of the app hands out.
 */
public interface PresenterBase extends Presenter {
}
