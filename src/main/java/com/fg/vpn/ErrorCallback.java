package com.fg.vpn;

/**
 * Reports an outcome: onSuccess carries no value, and onError carries the exception.
 */
public interface ErrorCallback {

    void onSuccess();

    void onError(Exception exc);
}
