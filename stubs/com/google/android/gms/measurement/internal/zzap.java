package com.google.android.gms.measurement.internal;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stands in for Play services measurement's event parameters (the measurement library is not
 * served; the name is the one the app calls): the parameters of one event as a Bundle, parcelled
 * as that Bundle.
 */
public final class zzap implements Parcelable {

    public static final Parcelable.Creator<zzap> CREATOR = new Parcelable.Creator<zzap>() {
        @Override
        public zzap createFromParcel(Parcel parcel) {
            return new zzap(parcel.readBundle(zzap.class.getClassLoader()));
        }

        @Override
        public zzap[] newArray(int size) {
            return new zzap[size];
        }
    };

    public final Bundle params;

    public zzap(Bundle params) {
        this.params = params;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(params);
    }
}
