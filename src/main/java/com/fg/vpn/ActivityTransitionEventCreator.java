package com.fg.vpn;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.location.ActivityTransitionEvent;

/**
 * Reads fields in any order until the object end; missing fields stay 0.
 */
public final class ActivityTransitionEventCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int i) {
        return new ActivityTransitionEvent[i];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.beginObjectHeader(parcel);
        int activityType = 0;
        long elapsedRealTimeNanos = 0;
        int transitionType = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of the header are the field id; unknown ids are skipped so extra
            // fields don't break reading.
            switch (65535 & header) {
                case 1:
                    activityType = ParcelReader.readIntField(parcel, header);
                    break;
                case 2:
                    transitionType = ParcelReader.readIntField(parcel, header);
                    break;
                case 3:
                    elapsedRealTimeNanos = ParcelReader.readLongField(parcel, header);
                    break;
                default:
                    ParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        ParcelReader.finishObjectHeader(parcel, end);
        return new ActivityTransitionEvent(activityType, transitionType, elapsedRealTimeNanos);
    }
}
