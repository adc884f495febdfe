package com.fg.vpn;

public final class RequestTask implements SyncGuard.GuardedBlock {

    public final UploadCoordinator owner;
    public final TransportInfo request;

    public RequestTask(final UploadCoordinator owner, final TransportInfo request) {
        this.owner = owner;
        this.request = request;
    }

    @Override public Object execute() {
        // Returns whatever loadPending yields for this request, unchanged.
        return owner.store.loadPending(request);
    }
}
