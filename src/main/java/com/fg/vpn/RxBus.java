/*
 * Process-wide event bus over one PublishSubject. post wraps a name and payload into a BusEvent
 * and pushes it to every subscription. subscribe attaches a callback that is delivered on the
 * Android main thread and returns the Disposable that unsubscribe later disposes.
 */
package com.fg.vpn;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

public final class RxBus {

    public PublishSubject<BusEvent> subject;
    public List<BusEvent> history;
    public static RxBus instance = new RxBus();

    public RxBus() {
        this.subject = PublishSubject.create();
        this.history = new ArrayList<>();
    }

    public void post(String name, Object data) {
        try {
            BusEvent event = new BusEvent(name, data);
            subject.onNext(event);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public Disposable subscribe(String eventName, EventCallback callback) {
        // The callback runs on the main thread instead of the thread that posts.
        Disposable subscription = subject
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscribeConsumer(this, eventName, callback), EmptyCallbacks.ERROR_CONSUMER,
                        EmptyCallbacks.EMPTY_ACTION, EmptyCallbacks.EMPTY_CONSUMER);
        // Only the first stored event with the requested name is replayed. It goes back through
        // the shared subject after subscribing, so it also reaches every other live subscription.
        for (BusEvent event : history) {
            if (event.name.equals(eventName)) {
                subject.onNext(event);
                break;
            }
        }
        return subscription;
    }

    public void unsubscribe(Disposable subscription) {
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
    }



    public static class BusEvent {
        public String name;
        public Object data;

        public BusEvent(String name, Object data) {
            this.name = name;
            this.data = data;
        }
    }

    public interface EventCallback {
        void accept(Object value);
    }
}
