package com.fg.vpn;

import java.io.IOException;

public final class NullSink implements ByteSink {
    @Override
    public void write(DataBuffer source, long byteCount) throws IOException {
        // Skips the bytes so the source still advances as if they were written.
        source.skip(byteCount);
    }

    @Override
    public void flush() throws IOException {
    }

    @Override
    public TimeoutPolicy timeout() {
        return TimeoutPolicy.NONE;
    }

    @Override
    public void close() throws IOException {
    }
}
