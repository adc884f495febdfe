package com.fg.vpn;

/**
 * One request of AppUtils.runInBackground, run on its own thread: the response body goes to the
 * callback's onSuccess, any failure to its onFailure with the request's address.
 */
public final class BackgroundTask implements Runnable {
    public final TaskCallback callback;
    public final int flags;
    public final String url;
    public final String method;
    public final RequestBody body;

    public BackgroundTask(TaskCallback callback, int flags, String url, String method, RequestBody body) {
        this.callback = callback;
        this.flags = flags;
        this.url = url;
        this.method = method;
        this.body = body;
    }

    @Override
    public void run() {
        byte[] response;
        try {
            response = new HttpClient().request(url, method, body);
        } catch (Throwable e) {
            callback.onFailure(e, url);
            return;
        }
        callback.onSuccess(response);
    }
}
