/*
 * Carries a VPN profile's name, identifier and locked flag through a Parcel. writeToParcel writes
 * two strings and then an int, and the Parcel constructor, reached through CREATOR, reads them
 * back in that same order.
 */
package com.fentania.openvpn.api;

import android.os.Parcel;
import android.os.Parcelable;

public class APIVpnProfile implements Parcelable {
    public final String profileName;
    public final String profileUuid;
    public final boolean locked;

    /**
     * Reads must stay in the order that writeToParcel writes, or the values shift into the wrong
     * fields.
     */
    public APIVpnProfile(Parcel in) {
        profileName = in.readString();
        profileUuid = in.readString();
        // locked travels as 1 or 0, and any nonzero int reads back as true.
        locked = in.readInt() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(profileName);
        dest.writeString(profileUuid);
        if (locked)
            dest.writeInt(1);
        else
            dest.writeInt(0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public APIVpnProfile(String profileName, String profileUuid, boolean locked) {
        this.profileName = profileName;
        this.profileUuid = profileUuid;
        this.locked = locked;
    }

    public static final Creator<APIVpnProfile> CREATOR = new Creator<APIVpnProfile>() {
        @Override
        public APIVpnProfile createFromParcel(Parcel in) {
            return new APIVpnProfile(in);
        }

        @Override
        public APIVpnProfile[] newArray(int size) {
            return new APIVpnProfile[size];
        }
    };
}
