package com.fg.vpn;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.ClientIdentity;
import com.google.android.gms.location.ActivityTransition;
import com.google.android.gms.location.ActivityTransitionRequest;

import java.util.ArrayList;

public final class ActivityTransitionRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        // readHeader gives the end offset of this object's data. Fields are read until the
        // position reaches it.
        int parcel = ParcelReader.readHeader(in);
        ArrayList list = null;
        String string = null;
        ArrayList arrayList = null;
        while (in.dataPosition() < parcel) {
            int header = in.readInt();
            // The low 16 bits of each header are the field id, and the full header is passed on to
            // the reader. Unknown ids are skipped, and absent fields stay null.
            int id = header & 0xFFFF;
            switch (id) {
                case 1:
                    list = ParcelReader.createTypedList(in, header, ActivityTransition.CREATOR);
                    break;
                case 2:
                    string = ParcelReader.readString(in, header);
                    break;
                case 3:
                    arrayList = ParcelReader.createTypedList(in, header, ClientIdentity.CREATOR);
                    break;
                default:
                    ParcelReader.skipField(in, header);
            }
        }

        ParcelReader.ensureAtEnd(in, parcel);
        return new ActivityTransitionRequest(list, string, arrayList);
    }

    @Override
    public final Object[] newArray(int length) {
        return new ActivityTransitionRequest[length];
    }
}
