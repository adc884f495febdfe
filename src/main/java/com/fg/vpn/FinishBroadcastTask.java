package com.fg.vpn;

import android.content.BroadcastReceiver;

public final class FinishBroadcastTask implements Runnable {
    public final BroadcastReceiver.PendingResult pendingResult;

    public FinishBroadcastTask(BroadcastReceiver.PendingResult pendingResult) {
        this.pendingResult = pendingResult;
    }

    @Override // java.lang.Runnable
    public final void run() {
        BroadcastReceiver.PendingResult result = this.pendingResult;
        // finish() may be called only once per PendingResult; a null result is skipped.
        if (result != null) {
            result.finish();
        }
    }
}
