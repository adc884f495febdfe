package com.fg.vpn;

public class TaskContinuation implements OperationContinuation {

  public final OperationContinuation continuation;

  public TaskContinuation(Operation routine, OperationContinuation continuation) {
    this.continuation = continuation;
  }

  @Override
  public Object then(Operation task) throws Exception {
    // The error is checked before cancellation, so a failed task reports its error. Only a task
    // that neither failed nor was cancelled chains to the wrapped continuation.
    if (task.hasError()) {
      Exception exception = task.getError();
      OperationCompletionSource source = new OperationCompletionSource<>();
      source.setError(exception);
      return source.operation;
    } else {
      // Read the cancelled flag under the task's lock.
      boolean cancelled;
      synchronized (task.lock) {
        cancelled = task.cancelled;
      }
      if (cancelled) {
        return Operation.CANCELLED;
      }
    }

    return task.continueWithTask(continuation);
  }
}
