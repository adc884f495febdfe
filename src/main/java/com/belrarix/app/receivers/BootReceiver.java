/*
 * Starts NotifyService through ServiceStarter with the application context whenever this receiver
 * gets any broadcast, because onReceive does not check the intent's action. Any failure is printed
 * and swallowed, so the receiver always returns normally.
 */
package com.belrarix.app.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fg.vpn.ServiceStarter;
import com.belrarix.app.services.NotifyService;

public class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Intent service = new Intent(context.getApplicationContext(), NotifyService.class);
            ServiceStarter.start(context.getApplicationContext(), service);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
