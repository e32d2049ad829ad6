package kotlinx.coroutines;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import kotlin.coroutines.CoroutineContext;

/**
 * Dispatches onto a caller-supplied executor. Scheduling uses the executor only if it is a
 * ScheduledExecutorService.
 */
public final class z0_2 extends ExecutorCoroutineDispatcher implements j0_2 {
    public final Executor g;

    public z0_2(Executor executor) {
        this.g = executor;
        kotlinx.coroutines.internal.c_2.a(f0());
    }

    public final void Y(CoroutineContext coroutineContext, RejectedExecutionException rejectedExecutionException) {
        l1.c(coroutineContext, y0_2.a("The task was rejected", rejectedExecutionException));
    }

    /**
     * Returns null when the executor rejects the task, after reporting the rejection. Callers
     * treat null as the cue to use the fallback delay.
     */
    public final ScheduledFuture g0(ScheduledExecutorService scheduledExecutorService, Runnable runnable, CoroutineContext coroutineContext, long j) {
        try {
            // The delay j is read as milliseconds, so 1500 means 1.5 seconds.
            return scheduledExecutorService.schedule(runnable, j, TimeUnit.MILLISECONDS);
        } catch (RejectedExecutionException e) {
            Y(coroutineContext, e);
            return null;
        }
    }

    @Override
    public void close() {
        Executor executor = f0();
        // Only an ExecutorService can be shut down. A plain Executor is left running on close.
        ExecutorService executorService = executor instanceof ExecutorService ? (ExecutorService) executor : null;
        if (executorService != null) {
            executorService.shutdown();
        }
    }

    @Override
    public void dispatch(CoroutineContext coroutineContext, Runnable runnable) {
        try {
            Executor executor = f0();
            c_2.a();
            executor.execute(runnable);
        } catch (RejectedExecutionException e) {
            c_2.a();
            // The rejection is reported on the context first, but the task is not dropped.
            Y(coroutineContext, e);
            // The rejected task is handed to another dispatcher instead
            n0_2.b().dispatch(coroutineContext, runnable);
        }
    }

    @Override
    public boolean equals(Object obj) {
        // Equality rests on executor identity, so two dispatchers wrapping the same executor are
        // equal.
        return (obj instanceof z0_2) && ((z0_2) obj).f0() == f0();
    }

    public Executor f0() {
        return this.g;
    }

    @Override
    public Executor getExecutor() {
        return f0();
    }

    @Override
    public void g(long j, k_2 continuation) {
        Executor executor = f0();
        ScheduledExecutorService scheduledExecutorService = executor instanceof ScheduledExecutorService ? (ScheduledExecutorService) executor : null;
        // After j milliseconds the z1 task resumes the continuation on this dispatcher.
        ScheduledFuture<?> scheduleTask = scheduledExecutorService != null ? g0(scheduledExecutorService, new z1(this, continuation), continuation.getContext(), j) : null;
        if (scheduleTask != null) {
            l1.e(continuation, scheduleTask);
        } else {
            // Executor cannot schedule: fall back to the shared delay implementation
            f0_2.l.g(j, continuation);
        }
    }

    @Override
    public int hashCode() {
        // Identity hash matches the reference comparison in equals.
        return System.identityHashCode(f0());
    }

    @Override
    public String toString() {
        return f0().toString();
    }

    @Override
    public p0_2 w(long j, Runnable runnable, CoroutineContext coroutineContext) {
        Executor executor = f0();
        ScheduledExecutorService scheduledExecutorService = executor instanceof ScheduledExecutorService ? (ScheduledExecutorService) executor : null;
        ScheduledFuture<?> scheduleTask = scheduledExecutorService != null ? g0(scheduledExecutorService, runnable, coroutineContext, j) : null;
        // A rejected or non-scheduling executor yields the fallback's handle, so a handle is
        // always returned.
        return scheduleTask != null ? new o0_2(scheduleTask) : f0_2.l.w(j, runnable, coroutineContext);
    }
}
