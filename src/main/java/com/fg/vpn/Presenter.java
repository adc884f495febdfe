package com.fg.vpn;

/**
 * A screen's presenter.
 */
public interface Presenter {
}
