package com.fg.vpn;

/**
 * A view (activity or fragment) that holds a presenter.
 */
public interface PresenterView {
    Presenter getPresenter();
}
