package com.fg.vpn;

import java.util.ArrayList;

/**
 * The global configuration the config server answers to cfg/global. RemoteConfigConsumer stores
 * it in AppPrefs when status is 1; sizes are in megabytes, time and gcfgInterval in minutes,
 * vpnCfgInterval in hours, the ad times in seconds.
 */
public class GlobalConfigResponse {
    public int status;
    public int bPIdRate;
    public boolean adSwitch;
    public ArrayList<Integer> plmns;
    public int vpnLimit;
    public int time;
    public int gcfgInterval;
    public int vpnLimit1;
    public int adValidTime;
    public int showAdInterval;
    public int splashDelay;
    public int adCacheSzie;
    public int vpnCfgInterval;
    public boolean bWillLoad;
    public boolean bAdLocation;
    public int adImpRate;
    public boolean bNotify;
    public boolean bShowClose;
}
