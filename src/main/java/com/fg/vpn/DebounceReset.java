package com.fg.vpn;

import butterknife.internal.DebouncingOnClickListener;

public final class DebounceReset implements Runnable {
	public static final DebounceReset instance = new DebounceReset();

	@Override
	public final void run() {
		DebouncingOnClickListener.enabled = true;
	}
}
