package com.fg.vpn;

import io.reactivex.functions.Action;

/**
 * RxJava's Action under the app's name.
 */
public interface ActionCallback extends Action {
}
