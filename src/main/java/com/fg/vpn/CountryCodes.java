package com.fg.vpn;

/**
 * Mobile country codes (MCC) of the countries where the IKEv2 backend is preferred: Turkey and the
 * United Arab Emirates, the countries of the bundled server list's "countries".
 */
public final class CountryCodes {
    public static final int[] codes = {286, 424, 430, 431};
}
