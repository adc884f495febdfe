/*
 * Picasso load callback that restates onSuccess and onError(Exception).
 */
package com.fg.vpn;

public interface ErrorCallback extends com.squareup.picasso.Callback {

    void onSuccess();

    void onError(Exception exc);
}
