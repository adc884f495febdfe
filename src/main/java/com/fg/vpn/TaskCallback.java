package com.fg.vpn;

/**
 * Receives the outcome of a request run by AppUtils.runInBackground.
 */
public interface TaskCallback {
    void onSuccess(byte[] response);

    void onFailure(Throwable error, String label);

    int getType();
}
