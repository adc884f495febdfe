package com.fg.vpn;

/**
 * A failed IP lookup: logged, and a screen showing its loading dialog hides it; the shown place
 * stays as it was.
 */
public final class IpInfoErrorConsumer implements ValueConsumer<Throwable> {
    public final PresenterView view;

    public IpInfoErrorConsumer(PresenterView view) {
        this.view = view;
    }

    @Override
    public void accept(Throwable error) {
        error.printStackTrace();
        if (view instanceof BaseMvpActivity) {
            ((BaseMvpActivity) view).dismissDialog();
        }
    }
}
