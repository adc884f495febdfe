package com.fg.vpn;

import android.database.Cursor;
import android.util.Base64;

import java.util.ArrayList;

public final class CursorMapper implements EventDatabase.Mapper {

    public static final CursorMapper INSTANCE = new CursorMapper();

    @Override
    public Object apply(Object cursor) {
        Cursor c = (Cursor) cursor;
        ArrayList orders = new ArrayList();

        // Reads columns 1 to 3, ignoring column 0, from the cursor's current position to the end.
        while (c.moveToNext()) {
            byte[] extraBytes = null;

            TransportInfo.Builder builder = TransportInfo.builder();
            builder.setBackendName(c.getString(1));
            builder.setPriority(PriorityMapping.fromValue(c.getInt(2)));
            String extras = c.getString(3);
            // A null column leaves extras null, not an empty array.
            if (extras != null) {
                extraBytes = Base64.decode(extras, Base64.DEFAULT);
            }
            // The cast requires builder() to return the Impl builder, since extras are set
            // directly on it.
            TransportInfoImpl.Builder implBuilder = (TransportInfoImpl.Builder) builder;
            implBuilder.extras = extraBytes;
            orders.add(implBuilder.build());
        }
        return orders;
    }
}
