package com.fg.vpn;

/**
 * The app's configuration singletons, reached through their holders: Holder.instance and
 * Settings.value.
 */
public final class AppConfig {

    public static final class Holder {
        public static final AppConfig instance = new AppConfig();
    }

    public static final class Settings {
        public static final Settings value = new Settings();
    }
}
