/*
 * Keeps VpnProfile objects in memory, keyed by UUID string, and stores each one as a serialized
 * "<uuid>.vp" file in private app storage. The set of UUIDs is kept in a shared-preferences list.
 * ensureInitialized creates a single static instance and loads every listed file plus one separate
 * temporary profile. Lookups check that temporary profile first, then the instance's map.
 * saveProfile writes only the file, while putProfile and saveProfileList update the map and the
 * stored list separately.
 */
package com.fg.vpn;

import android.content.Context;
import android.content.SharedPreferences;

import com.fentania.openvpn.VpnProfile;
import com.fentania.openvpn.core.VpnStatus;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Manager class for {@link VpnProfile}. Includes basic operations like saving VpnProfiles
 */

public class ProfileManager {
    private final static String PREFS_NAME = "prefs_vpn_list";
    private final static String PREF_VPN_LIST_KEY = "vpnlist";

    /**
     * Loaded from the fixed temporary file and kept outside the map; findProfile checks it first.
     */
    public static VpnProfile tempProfile;
    /**
     * Keyed by UUID string; loadProfiles replaces the whole map with a new one.
     */
    public HashMap<String, VpnProfile> profiles = new HashMap<>();
    public  static VpnProfile currentProfile;

    public static ProfileManager instance;

    public ProfileManager() {
    }

    /**
     * Looks up a {@link VpnProfile} by UUID, reloading the stored profiles until it reaches
     * the requested version or the allowed number of tries is used up.
     */
    public static VpnProfile getProfileWithVersion(Context context, String uuid, int version, int ticks) {

        ensureInitialized(context);
        int tries = 0;
        VpnProfile profile = findProfile(uuid);

        // Each retry sleeps 100 ms and reloads every profile from storage, so a newer version
        // written elsewhere can show up. With ticks 10 it waits about one second at most, then
        // returns what it has, which may be null or an older version.
        while (profile == null || profile.mVersion < version) {
            if (tries++ >= ticks)
                break;

            try {
                Thread.sleep(100);
            } catch (InterruptedException ignored) {
            }
            instance.loadProfiles(context);
            profile = findProfile(uuid);
        }

        // Only lookups that needed more than five reloads are logged.
        if (tries > 5) {
            VpnStatus.logInfo(String.format(Locale.US, "Used x %d tries to get current version (%d/%d) of the profile", tries, profile == null ? -1 : profile.mVersion, version));
        }
        return profile;
    }

    public static VpnProfile getProfile(Context context, String uuid) {
        // With version 0, it retries only while the profile is missing or has a negative version,
        // for at most 10 reloads.
        return getProfileWithVersion(context, uuid, 0, 10);
    }

    public static VpnProfile getAlwaysOnProfile(Context context) {
        ensureInitialized(context);
        SharedPreferences prefs = VpnLaunchUtils.getPreferences(context);
        // The always-on UUID is read from the general app preferences; if the key is absent, null
        // goes to findProfile, which then returns null.
        String lastConnectedProfile = prefs.getString("alwaysOnVpn", null);
        return findProfile(lastConnectedProfile);

    }

    public static boolean hasSavedProfiles(Context context) {
        boolean saved = false;
        try {
            SharedPreferences prefsprivate = context.getSharedPreferences(PREFS_NAME, Context.MODE_MULTI_PROCESS);
            Set<String> vlist = prefsprivate.getStringSet(PREF_VPN_LIST_KEY, null);
            if (vlist != null && vlist.size() >= 1) {
                // Returns true as soon as one listed UUID has a readable .vp file; entries whose
                // files are missing are skipped, and a preferences error yields false.
                for (String profName : vlist) {
                    try {
                        FileInputStream fis = context.openFileInput(profName + ".vp");
                        fis.close();
                        saved = true;
                        break;
                    } catch (Exception e) {
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return saved;
    }

    public static VpnProfile findProfile(String uuid) {
        // The temporary profile wins over a map entry with the same UUID.
        if (tempProfile != null && tempProfile.getUUIDString().equals(uuid))
            return tempProfile;

        ProfileManager profileManager = instance;
        // Before ensureInitialized has run there is no instance, so lookups return null instead of
        // loading.
        if (profileManager == null)
            return null;

        return profileManager.profiles.get(uuid);

    }

    public void addProfile(Context context, VpnProfile profile) {
        // Bumps the version and writes the file only; the map and the stored list are left
        // unchanged.
        saveProfile(context, profile, true, false);
    }

    public Collection<VpnProfile> getProfiles() {
        return profiles.values();
    }

    public void saveProfileList(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putStringSet(PREF_VPN_LIST_KEY, profiles.keySet());
        // Increments a stored counter on each list save, starting from 0 when it is absent.
        editor.putInt("counter", prefs.getInt("counter", 0) + 1);
        editor.apply();
    }

    public void loadProfiles(Context context) {
        // Replacing the map drops profiles no longer in storage; if a file fails to load, only
        // that profile is left out.
        profiles = new HashMap<>();
        SharedPreferences listpref = context.getSharedPreferences(PREFS_NAME, Context.MODE_MULTI_PROCESS);

        Set<String> profileNames = listpref.getStringSet(PREF_VPN_LIST_KEY, null);

        // A copy, so the entry added below leaves the preferences' own set as stored.
        if (profileNames == null)
            profileNames = new HashSet<>();
        else
            profileNames = new HashSet<>(profileNames);

        //For vpn profiles having temp files
        profileNames.add("temporary-vpn-profile");
        for (String vpnentry : profileNames) {
            try {
                // A missing or unreadable file throws here and is caught below, so that entry is
                // skipped.
                VpnProfile vp = (VpnProfile) AppUtils.readObjectFromStream(context.openFileInput(vpnentry + ".vp"), true);

                vp.setmUuid();

                vp.resetConnections();

                // Profiles with no name or UUID are skipped without logging.
                if (vp.mName == null || vp.getUUID() == null) {
                    continue;
                }

                vp.upgradeProfile();

                // The map key comes from the deserialized UUID, not the file name, and the
                // temporary file goes only to tempProfile.
                if (vpnentry.equals("temporary-vpn-profile"))
                    tempProfile = vp;
                else
                    profiles.put(vp.getUUID().toString(), vp);

            } catch (Exception e) {
                // A missing temporary file is expected, so only failures on listed profiles are
                // logged.
                if (!vpnentry.equals("temporary-vpn-profile"))
                    VpnStatus.logException(VpnStatus.LogLevel.ERROR,"Loading VPN List", e);
            }
        }
    }


    public void putProfile(VpnProfile profile) {
        profiles.put(profile.getUUID().toString(), profile);
    }

    public static void saveProfile(Context context, VpnProfile profile, boolean singleVersionBump, boolean temporary) {
        if (singleVersionBump)
            profile.mVersion++;

        String vpnEntry = profile.getUUID().toString() + ".vp";
        // Temporary saves ignore the UUID and overwrite the one shared temporary file.
        if (temporary)
            vpnEntry = "temporary-vpn-profile.vp";

        try {
            // Any failure is logged and then rethrown unchecked, so callers still see it.
            profile.setConnections();
            FileOutputStream fout = context.openFileOutput(vpnEntry, Context.MODE_PRIVATE);
            AppUtils.writeObjectToStream(fout, profile, true);
        } catch (Exception e) {
            VpnStatus.logException(VpnStatus.LogLevel.ERROR,"saving VPN profile", e);
            throw new RuntimeException(e);
        }
    }

    public static synchronized ProfileManager getInstance(Context context) {
        ensureInitialized(context);
        return instance;
    }

    /**
     * Loads from storage only on the first call; later calls do not reload, so refreshing needs
     * loadProfiles.
     */
    public static void ensureInitialized(Context context) {
        if (instance == null) {
            instance = new ProfileManager();
            instance.loadProfiles(context);
        }
    }

    /**
     * Removes the profile from the map, rewrites the list without it, and then deletes its file;
     * currentProfile is cleared only if it is this same object.
     */
    public void removeProfile(Context context, VpnProfile profile) {
        String vpnentry = profile.getUUID().toString();
        profiles.remove(vpnentry);
        saveProfileList(context);
        context.deleteFile(vpnentry + ".vp");
        if (currentProfile == profile)
            currentProfile = null;
    }

    public VpnProfile findProfileByName(String name) {
        // Returns the first name match found in the map's iteration order; if names are
        // duplicated, which one comes back is not fixed.
        for (VpnProfile profile : profiles.values()) {
            if (profile.getName().equals(name))
                return profile;
        }
        return null;
    }
}
