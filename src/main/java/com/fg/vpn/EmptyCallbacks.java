/*
 * Shared no-op callbacks for ActionCallback, Runnable and ValueConsumer, plus one consumer that
 * passes throwables on for reporting. Each constant is built once when the class loads. The no-op
 * classes hold no fields, so the same instance can be reused anywhere a non-null callback is
 * needed.
 */
package com.fg.vpn;

import io.reactivex.exceptions.OnErrorNotImplementedException;

public final class EmptyCallbacks {

    /** An empty action. */
    public static final ActionCallback EMPTY_ACTION = new EmptyAction();

    /** An empty runnable. */
    public static final Runnable EMPTY_RUNNABLE = new EmptyRunnable();

    /** An empty consumer. */
    public static final ValueConsumer<Object> EMPTY_CONSUMER = new EmptyConsumer();

    /** A consumer that forwards a throwable to the global error handler. */
    public static final ValueConsumer<Throwable> ERROR_CONSUMER = new ErrorConsumer();

    public static final class EmptyAction implements ActionCallback {

        @Override
        public void run() {
        }

        @Override
        public String toString() {
            // The fixed name makes the no-op easy to recognise in logs and debugger output.
            return "EmptyAction";
        }
    }

    public static final class EmptyConsumer implements ValueConsumer<Object> {

        @Override
        public void accept(Object v) {

        }

        @Override
        public String toString() {
            return "EmptyConsumer";
        }
    }

    public static final class EmptyRunnable implements Runnable {

        @Override
        public void run() {

        }

        @Override
        public String toString() {
            return "EmptyRunnable";
        }
    }

    public static final class ErrorConsumer implements ValueConsumer<Throwable> {

        @Override
        public void accept(Throwable e) throws Exception {
            // The throwable is wrapped in RxJava's OnErrorNotImplementedException before
            // reporting, marking it as an error that no subscriber handled.
            AppUtils.reportUndeliverable(new OnErrorNotImplementedException(e));
        }
    }

}
