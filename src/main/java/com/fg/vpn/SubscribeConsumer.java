package com.fg.vpn;

import io.reactivex.functions.Consumer;

/**
 * Hands the data of each bus event with the subscribed name to the subscriber's callback.
 */
public final class SubscribeConsumer implements Consumer<RxBus.BusEvent> {
    public final RxBus bus;
    public final String eventName;
    public final RxBus.EventCallback callback;

    public SubscribeConsumer(RxBus bus, String eventName, RxBus.EventCallback callback) {
        this.bus = bus;
        this.eventName = eventName;
        this.callback = callback;
    }

    @Override
    public void accept(RxBus.BusEvent event) {
        if (eventName.equals(event.name)) {
            callback.accept(event.data);
        }
    }
}
