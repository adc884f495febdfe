package com.fg.vpn;

/**
 * Receives a subscription handle, then completion or an error; no values are delivered.
 */
public interface CompletionObserver {
  void onComplete();

  void onError(Throwable th);

  void onSubscribe(SubscriptionHandle subscription);
}
