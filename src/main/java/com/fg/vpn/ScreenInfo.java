package com.fg.vpn;

/**
 * A screen of the app, as the ad exposure log names it.
 */
public final class ScreenInfo {

    public final String name;

    public ScreenInfo(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
