package com.fg.vpn;

import com.google.android.gms.measurement.internal.zzku;
import com.google.android.gms.measurement.internal.zzn;

public final class SetUserPropertyTask implements Runnable {
    public final ServiceConnector service;
    public final boolean replace;
    public final zzku property;
    public final zzn metadata;

    public SetUserPropertyTask(ServiceConnector service, boolean replace, zzku property, zzn metadata) {
        this.service = service;
        this.replace = replace;
        this.property = property;
        this.metadata = metadata;
    }

    @Override // java.lang.Runnable
    public final void run() {
        RemoteService remote = this.service.remoteService;
        // Without a remote service the property is dropped and afterSend is skipped.
        if (remote == null) {
            this.service.getLogger().error.log("Discarding data. Failed to set user property");
            return;
        }
        // When replace is true, null is sent instead of the property.
        this.service.sendUserProperty(remote, replace ? null : property, this.metadata);
        this.service.afterSend();
    }
}
