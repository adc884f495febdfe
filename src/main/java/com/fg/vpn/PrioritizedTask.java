/*
 * A FutureTask that a TaskScheduler can sort through compareTo. Background tasks order before
 * foreground ones, and within each group an earlier creation sequence comes first. The sequence
 * comes from a counter shared by all tasks. A failure is logged under the task's name before it is
 * stored in the future.
 */
package com.fg.vpn;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public final class PrioritizedTask<V> extends FutureTask<V>
        implements Comparable {
    public final TaskScheduler owner;
    public final boolean background;
    public final String threadName;
    /**
     * Each task takes the next value of the shared counter, so tasks built one after another get
     * distinct, increasing indexes.
     */
    public final long sequence = TaskScheduler.nextTaskIndex.getAndIncrement();

    public PrioritizedTask(TaskScheduler scheduler, Callable callable, boolean isBackground, String name) {
        super(callable);
        this.owner = scheduler;
        this.threadName = name;
        this.background = isBackground;
        // At Long.MAX_VALUE the next getAndIncrement wraps to Long.MIN_VALUE, and that task would
        // sort ahead of older ones, so this point is logged.
        if (sequence == Long.MAX_VALUE) {
            scheduler.getLogger().error.log("Tasks index overflow");
        }
    }

    public PrioritizedTask(TaskScheduler scheduler, Runnable runnable, boolean isBackground, String name) {
        super(runnable, null);
        this.owner = scheduler;
        this.threadName = name;
        this.background = isBackground;
        if (sequence == Long.MAX_VALUE) {
            scheduler.getLogger().error.log("Tasks index overflow");
        }
    }

    @Override
    public final void setException(Throwable throwable) {
        // Logging comes first, and the exception is still stored, so get() throws
        // ExecutionException as usual.
        this.owner.getLogger().error.logOne(this.threadName, throwable);
        super.setException(throwable);
    }

    @Override
    public final int compareTo(Object o) {
        PrioritizedTask other = (PrioritizedTask) o;
        // Background status decides first: a background task compares as smaller, so it sorts
        // ahead of every foreground task whatever their sequences.
        if (this.background != other.background) {
            return this.background ? -1 : 1;
        }
        if (this.sequence < other.sequence) {
            return -1;
        }
        if (this.sequence > other.sequence) {
            return 1;
        }
        // Equal sequences arise only if the counter repeats a value, so a tie is logged as a
        // warning and treated as equal.
        this.owner.getLogger().warning.logOne("Two tasks share the same index. index", this.sequence);
        return 0;
    }
}
