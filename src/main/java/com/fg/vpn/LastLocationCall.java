package com.fg.vpn;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * The "last known location" call of the fused location client, run on its connected service.
 * LocationClient is not connected to Play services, so it never runs the call.
 */
public final class LastLocationCall implements RemoteCall<Api.AnyClient, TaskCompletionSource<Object>> {
    public final LocationClient client;

    public LastLocationCall(LocationClient client) {
        this.client = client;
    }

    @Override
    public void accept(Api.AnyClient service, TaskCompletionSource<Object> result) {
        result.setResult(null);
    }
}
