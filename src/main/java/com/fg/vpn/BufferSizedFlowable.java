package com.fg.vpn;

public abstract class BufferSizedFlowable<T> implements ValueSource<T> {
    /**
     * System property rx2.buffer-size overrides 128; values below 1 become 1.
     */
    public static final int BUFFER_SIZE = Math.max(1, Integer.getInteger("rx2.buffer-size", 128));
}
