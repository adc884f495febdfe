package com.fg.vpn;

import com.google.android.gms.measurement.internal.zzn;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Queues a property query on the connector; resultRef is handed to that query rather than filled
 * here.
 */
public final class ReadUserPropertyTask implements Runnable {
    public final AtomicReference resultRef;
    public final UserPropertyApi owner;
    public final String origin;
    public final boolean global;
    public final String name;

    public ReadUserPropertyTask(UserPropertyApi owner, AtomicReference resultRef, String origin, String name, boolean global) {
        this.owner = owner;
        this.resultRef = resultRef;
        this.origin = origin;
        this.name = name;
        this.global = global;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ServiceConnector connector = this.owner.container.getConnector();
        AtomicReference atomicReference = resultRef;
        String propertyOrigin = origin;
        String propertyName = name;
        boolean includeGlobal = global;
        // Both checks run before metadata is built or anything is queued.
        connector.checkThread();
        connector.checkConnected();
        zzn metadata = connector.buildMetadata(false);
        // The third query argument is always null here.
        connector.enqueue(new PropertyQueryTask(connector, atomicReference, null, propertyOrigin, propertyName, includeGlobal, metadata));
    }
}
