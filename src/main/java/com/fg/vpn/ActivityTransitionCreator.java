package com.fg.vpn;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.location.ActivityTransition;

public final class ActivityTransitionCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The value returned here is used as the end position of the object, and the loop reads
        // fields until it is reached.
        int validate = ParcelReader.readHeader(parcel);
        // Fields missing from the parcel keep these defaults of 0.
        int activityType = 0;
        int transitionType = 0;
        while (parcel.dataPosition() < validate) {
            int header = parcel.readInt();
            // The low 16 bits of each header are the field id; unknown ids are skipped so extra
            // fields don't break reading.
            switch (0xFFFF & header) {
                case 1:
                    activityType = ParcelReader.readIntField(parcel, header);
                    break;
                case 2:
                    transitionType = ParcelReader.readIntField(parcel, header);
                    break;
                default:
                    ParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        ParcelReader.finish(parcel, validate);
        return new ActivityTransition(activityType, transitionType);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ActivityTransition[size];
    }
}
