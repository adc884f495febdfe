package com.fg.vpn;

public final class ByteDeliveryTask implements Runnable {
    public final ResultSink target;
    public final byte[] data;

    public ByteDeliveryTask(ResultSink target, byte[] data) {
        this.target = target;
        this.data = data;
    }

    @Override
    public final void run() {
        ResultSink sink = this.target;
        byte[] bytes = this.data;
        sink.listener.onSuccess(bytes);
    }
}
