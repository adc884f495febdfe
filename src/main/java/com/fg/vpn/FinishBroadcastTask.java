/*
 * Runnable that finishes a broadcast's PendingResult when run, so an asynchronous receiver can
 * complete from another thread.
 */
package com.fg.vpn;

import android.content.BroadcastReceiver;

public final class FinishBroadcastTask implements Runnable {
    public final BroadcastReceiver.PendingResult pendingResult;

    public FinishBroadcastTask(BroadcastReceiver.PendingResult pendingResult) {
        this.pendingResult = pendingResult;
    }

    @Override
    public final void run() {
        // A null result is skipped, so run never throws here.
        if (pendingResult != null) {
            pendingResult.finish();
        }
    }
}
