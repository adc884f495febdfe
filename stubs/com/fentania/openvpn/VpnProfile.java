package com.fentania.openvpn;

import android.content.Context;
import android.text.TextUtils;

import com.fentania.openvpn.core.Connection;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * Stands in for the OpenVPN library's VpnProfile: a named profile with its server connections,
 * which the OpenVPN stand-in service connects to. The app stores profiles as JSON (JsonListParser
 * inside an ObjectInfo): the UUID is stored as text and the connections as a list, set before
 * storing (setConnections) and restored after reading (setmUuid, resetConnections).
 */
public class VpnProfile implements Serializable {
    private static final long serialVersionUID = 1L;

    public String mName;
    /** Raised on each save, so a reader can wait for a newer copy. */
    public int mVersion;
    public long mLastUsed;
    public Connection[] mConnections = new Connection[0];
    public UUID mUuid = UUID.randomUUID();

    /** Stored form of mUuid. */
    public String mStoredUuid = mUuid.toString();
    /** Stored form of mConnections. */
    public List<Connection> mStoredConnections = new ArrayList<>();

    public String getName() {
        return mName;
    }

    public UUID getUUID() {
        return mUuid;
    }

    public String getUUIDString() {
        return mUuid.toString();
    }

    /** Restores mUuid from its stored form; a profile stored without one has none. */
    public void setmUuid() {
        mUuid = mStoredUuid == null ? null : UUID.fromString(mStoredUuid);
    }

    /** Puts the connections into their stored form. */
    public void setConnections() {
        mStoredConnections = new ArrayList<>(Arrays.asList(mConnections));
    }

    /** Restores the connections from their stored form. */
    public void resetConnections() {
        mConnections = mStoredConnections == null ? new Connection[0] : mStoredConnections.toArray(new Connection[0]);
    }

    /** There is one stored form so far, so a profile read back needs no upgrade. */
    public void upgradeProfile() {
    }

    /**
     * Returns the string resource no_error_found when every connection names a server and a port
     * number, else 0 (the app holds no string for that case).
     */
    public int checkProfile(Context context) {
        if (mConnections.length == 0) {
            return 0;
        }
        for (Connection connection : mConnections) {
            if (TextUtils.isEmpty(connection.mServerName) || TextUtils.isEmpty(connection.mServerPort)
                    || !TextUtils.isDigitsOnly(connection.mServerPort)) {
                return 0;
            }
        }
        return context.getResources().getIdentifier("no_error_found", "string", context.getPackageName());
    }
}
