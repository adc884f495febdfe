package com.fg.vpn;

import android.app.Activity;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.StatusExceptionMapper;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * The fused location client as MainActivity uses it. It is not connected to Google Play services,
 * so every call handed to it fails.
 */
public final class LocationClient {
    public final Activity activity;
    public final CallManager apiManager = new CallManager();
    public final StatusExceptionMapper exceptionMapper = new StatusExceptionMapper() {
        @Override
        public Exception getException(Status status) {
            return new ApiException(status);
        }
    };

    public LocationClient(Activity activity) {
        this.activity = activity;
    }

    public static final class CallManager {
        public void execute(LocationClient client, int type, TaskApiCall call, TaskCompletionSource source, StatusExceptionMapper mapper) {
            throw new IllegalStateException("Google Play services are not available");
        }
    }
}
