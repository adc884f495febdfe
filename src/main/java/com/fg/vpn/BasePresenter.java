package com.fg.vpn;

/**
 * The plain presenter of a screen that needs no presenter logic of its own.
 */
public class BasePresenter<V> implements PresenterBase {
}
