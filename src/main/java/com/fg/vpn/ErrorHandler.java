/*
 * Error consumer that only dismisses the AppsActivity dialog and ignores the error value.
 */
package com.fg.vpn;

import com.belrarix.app.ui.proxy.AppsActivity;

public final class ErrorHandler implements ValueConsumer {
	public final AppsActivity activity;

	public ErrorHandler(AppsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void accept(Object error) {
		activity.dismissDialog();
	}
}
