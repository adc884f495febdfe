package com.fg.vpn;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.belrarix.app.receivers.InstallReferrerReceiver;

/**
 * Hands a broadcast on to the app's other receivers of its action, as the system would have, so
 * that each still gets the original intent. The receiver that forwards is left out.
 */
public final class ForwardingReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent query = new Intent(intent.getAction()).setPackage(context.getPackageName());
        for (ResolveInfo info : context.getPackageManager().queryBroadcastReceivers(query, 0)) {
            String name = info.activityInfo.name;
            if (name.equals(InstallReferrerReceiver.class.getName()) || name.equals(getClass().getName())) continue;
            try {
                ((BroadcastReceiver) Class.forName(name).newInstance()).onReceive(context, intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
