/*
 * Typed accessors over app preferences for VPN and ad settings, each with its own default, plus a
 * loader that turns an encrypted local ad-config file into AdConfig objects.
 */
package com.fg.vpn;

import android.text.TextUtils;

import com.fentania.openvpn.core.NativeUtils;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;

public final class VpnSettings {


    public static List<AdConfig> loadAdConfigs() {
        List<AdConfig> configs = new ArrayList<>();

        // With ads switched off, the file is not read and an empty list is returned.
        if (!isAdEnabled()) {
            return configs;
        }

        File file = AppPrefs.getLocalFile("ads_cfg");
        byte[] content = null;
        if (file.exists()) {
            try {
                FileInputStream in = new FileInputStream(file);
                int size = in.available();
                content = new byte[size];
                in.read(content);
                in.close();
            } catch (Exception e) {
                e.printStackTrace();
                content = null;
            }
        }

        // A missing file and a read error both end here with an empty list.
        if (content == null) {
            return configs;
        }

        // Decoding runs in a fixed order: NativeUtils decrypts, AppUtils.gunzip decompresses, the
        // bytes are read as UTF-8 JSON, and JsonListParser maps the array to AdConfig items. Any
        // failure is swallowed and leaves the empty list.
        try {
            byte[] decodeContent = NativeUtils.decryptData(content);

            byte[] unzipContent = AppUtils.gunzip(decodeContent);

            String json = new String(unzipContent, "utf-8");
            if (!TextUtils.isEmpty(json)) {
                JSONArray array = new JSONArray(json);

                configs = (List<AdConfig>) JsonListParser.parseList(
                    List.class, AdConfig.class.getName(), array, null);
            }

        } catch (Exception e) {

        }

        // Replaces a null result from parseList, so every path returns a non-null list.
        return configs != null ? configs : new ArrayList<>();
    }
    
    public static long getVpnLimitedTime() {
        // The default limit is 30 minutes, which is 1,800,000 ms.
        return AppPrefs.get("app.vpn.limited.time",
                TimeUnit.MINUTES.toMillis(30));
    }
    
    public static boolean isAdEnabled() {
        return AppPrefs.get("app.ad.switch",
                true);
    }

    public static long getVpnUsedTime() {
        return AppPrefs.get("app.vpn.used.time", (long) 0);
    }

    public static HashSet<String> getAllowedPackages() {
        return AppPrefs.getStored(
                AppPrefs.context,
                "app_proxy_list",
                "app.allowed.pkgs", new HashSet<>());

    }

    public static int getVpnMode(int defaultMode) {
        return AppPrefs.get("app.vpn.mode", defaultMode);
    }

    public static boolean isPlmnExcluded() {
        // With no stored value the list stays empty, so nothing is excluded. A stored value that
        // fails to parse sets the list to null, which also returns false.
        List<Integer> plmns = new ArrayList<>();
        String stored = AppPrefs.get("app.exclude.plmns", "");
        if (!TextUtils.isEmpty(stored)) {
            plmns = null;
            try {
                JSONArray array = new JSONArray(stored);

                plmns = (List<Integer>) JsonListParser.parseList(
                    List.class, Integer.class.getName(), array, null);
            } catch (Exception e) {
               
            }
        }

        String plmn = AppPrefs.getPlmn();
        String noPlmn = "-100";

        // Only the first three characters of the PLMN are matched, parsed as an integer, so
        // "310260" is checked as 310. A PLMN equal to "-100" is skipped.
        if (!noPlmn.equals(plmn) && plmns != null && plmns.contains(Integer.parseInt(plmn.substring(0, 3)))) {
            return true;
        }

        return false;
    }

    /** The global config allows the notification's details and the user's Settings switch is on. */
    public static boolean isShowNotifyInfo() {
        return AppPrefs.get("app.is.show.notify.info", true) && AppPrefs.get("app.notification.flag", false);
    }

    public static boolean isRated() {
        return AppPrefs.get("app.rate",
                false);
    }
}
