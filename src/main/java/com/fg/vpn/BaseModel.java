package com.fg.vpn;

/**
 * A presenter that talks back to its view; the fragment that makes it sets view while its views
 * exist.
 */
public class BaseModel<V extends PresenterView> extends BasePresenter<V> {
    public V view;
}
