/*
 * Rebuilds a zzaq from a safe-parcel stream: it reads the object header to find where the fields
 * end, decodes each tagged field into a local, and passes all four to the zzaq constructor.
 * newArray supplies typed arrays for the Parcelable machinery.
 */
package com.fg.vpn;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.measurement.internal.zzap;
import com.google.android.gms.measurement.internal.zzaq;

public final class MeasurementEventCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        zzap param = null;
        String origin = null;
        String name = null;
        long timestamp = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of each header hold the field id. Fields absent from the parcel keep
            // their null or zero defaults.
            switch (0xFFFF & header) {
                case 2:
                    name = SafeParcelReader.createString(parcel, header);
                    break;
                case 3:
                    param = SafeParcelReader.createParcelable(parcel, header, zzap.CREATOR);
                    break;
                case 4:
                    origin = SafeParcelReader.createString(parcel, header);
                    break;
                case 5:
                    timestamp = SafeParcelReader.readLong(parcel, header);
                    break;
                default:
                    // Skipping unknown ids keeps the read position aligned with later fields.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zzaq(name, param, origin, timestamp);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzaq[size];
    }
}
