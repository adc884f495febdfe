package com.fg.vpn;

/**
 * A fragment that shows messages from its presenter.
 */
public interface FragmentView extends PresenterView {
    void showMessage(int resId);

    void showMessage(String title, String message);
}
