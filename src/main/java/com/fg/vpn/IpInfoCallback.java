package com.fg.vpn;

/**
 * Hands IP info, from a lookup or from the "ip_info" bus event, to the view's country title.
 */
public final class IpInfoCallback implements RxBus.EventCallback, ValueConsumer<Object> {
    public final IpInfoView view;

    public IpInfoCallback(IpInfoView view) {
        this.view = view;
    }

    @Override
    public void accept(Object info) {
        view.showCountry((IpInfo) info);
    }
}
