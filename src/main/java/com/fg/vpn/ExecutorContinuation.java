package com.fg.vpn;

import bolts.ExecutorException;

import java.util.concurrent.Executor;

/**
 * Hands the wrapped continuation to an executor. then() returns null at once, and the result
 * arrives through tcs.
 */
public class ExecutorContinuation implements Continuation {
    public final Executor executor;
    public final TaskCompletionSource tcs;
    public final Continuation continuation;

    public ExecutorContinuation(Task task, TaskCompletionSource tcs, Continuation continuation, Executor executor) {
        this.tcs = tcs;
        this.continuation = continuation;
        this.executor = executor;
    }

    @Override
    public Object then(final Task task) throws Exception {
        final TaskCompletionSource tcs = this.tcs;
        final Continuation continuation = this.continuation;
        final Executor executor = this.executor;
        try {
            executor.execute(new ContinuationRunnable(tcs, continuation, task));
        } catch (Exception e) {
            // A failing execute is reported on tcs as an ExecutorException, so the task does not
            // stay pending.
            tcs.setError(new ExecutorException(e));
        }
        return null;
    }
}
