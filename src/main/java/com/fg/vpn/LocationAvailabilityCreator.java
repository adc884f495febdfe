package com.fg.vpn;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.zzbd;

public final class LocationAvailabilityCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int dataEnd = ParcelReader.validateObjectHeader(parcel);
        int accuracy = 1000;
        int cellStatus = 1;
        int wifiStatus = 1;
        long timestamp = 0L;
        zzbd[] locationAvailabilityInfos = null;
        while (parcel.dataPosition() < dataEnd) {
            int header = parcel.readInt();
            int fieldId = 0xFFFF & header;
            switch (fieldId) {
                case 1:
                    cellStatus = ParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    wifiStatus = ParcelReader.readInt(parcel, header);
                    break;
                case 3:
                    timestamp = ParcelReader.readLong(parcel, header);
                    break;
                case 4:
                    accuracy = ParcelReader.readInt(parcel, header);
                    break;
                case 5:
                    locationAvailabilityInfos =
                            ParcelReader.createTypedArray(parcel, header, zzbd.CREATOR);
                    break;
                default:
                    ParcelReader.skipUnknownField(parcel, header);
            }
        }
        ParcelReader.ensureAtEnd(parcel, dataEnd);
        return new LocationAvailability(accuracy, cellStatus, wifiStatus, timestamp, locationAvailabilityInfos);
    }

    @Override
    public final Object[] newArray(int i) {
        return new LocationAvailability[i];
    }
}
