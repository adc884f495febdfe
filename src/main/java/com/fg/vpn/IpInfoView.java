package com.fg.vpn;

/**
 * A view that shows which country the device's IP is in.
 */
public interface IpInfoView extends FragmentView {
    void showCountry(IpInfo ipInfo);
}
