/*
 * Turns a plain Executor into a coroutine dispatcher that also implements Delay. dispatch runs
 * blocks on the executor. Delays and timeouts use the executor directly when it is a
 * ScheduledExecutorService and otherwise go to the default delay. A rejected task cancels the Job
 * in the coroutine context through cancelJobOnRejection. After that, dispatch reroutes the block
 * to the IO dispatcher, and scheduling returns null so the default delay takes over. Two
 * dispatchers are equal when they wrap the very same executor.
 */
package kotlinx.coroutines;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.internal.ConcurrentKt;

public final class ExecutorDispatcher extends ExecutorCoroutineDispatcher implements Delay {
    public final Executor executor;

    public ExecutorDispatcher(Executor executor) {
        this.executor = executor;
        // Runs after the field is set, since getExecutor reads it.
        ConcurrentKt.removeFutureOnCancel(getExecutor());
    }

    public final void cancelJobOnRejection(CoroutineContext coroutineContext, RejectedExecutionException rejectedExecutionException) {
        // The rejection is kept as the cause of the CancellationException.
        JobKt.cancel(coroutineContext, ExceptionsKt.CancellationException("The task was rejected", rejectedExecutionException));
    }

    public final ScheduledFuture scheduleBlock(ScheduledExecutorService scheduledExecutorService, Runnable runnable, CoroutineContext coroutineContext, long timeMillis) {
        try {
            // The delay is read as milliseconds, so 1500 means 1.5 seconds.
            return scheduledExecutorService.schedule(runnable, timeMillis, TimeUnit.MILLISECONDS);
        } catch (RejectedExecutionException e) {
            cancelJobOnRejection(coroutineContext, e);
            // Null tells the callers to fall back to the default delay.
            return null;
        }
    }

    @Override
    public void close() {
        Executor executor = getExecutor();
        // Only an ExecutorService can be shut down; any other executor is left running.
        ExecutorService executorService = executor instanceof ExecutorService ? (ExecutorService) executor : null;
        if (executorService != null) {
            // shutdown refuses new tasks but lets already submitted ones run.
            executorService.shutdown();
        }
    }

    @Override
    public void dispatch(CoroutineContext coroutineContext, Runnable runnable) {
        try {
            Executor executor = getExecutor();
            executor.execute(runnable);
        } catch (RejectedExecutionException e) {
            cancelJobOnRejection(coroutineContext, e);
            // The rejected task is handed to another dispatcher instead
            Dispatchers.getIO().dispatch(coroutineContext, runnable);
        }
    }

    @Override
    public boolean equals(Object obj) {
        // Compared by reference, matching hashCode's identityHashCode, so equal dispatchers always
        // hash alike.
        return (obj instanceof ExecutorDispatcher) && ((ExecutorDispatcher) obj).getExecutor() == getExecutor();
    }

    @Override
    public Executor getExecutor() {
        return this.executor;
    }

    @Override
    public void scheduleResumeAfterDelay(long timeMillis, CancellableContinuation<? super Unit> continuation) {
        Executor executor = getExecutor();
        ScheduledExecutorService scheduledExecutorService = executor instanceof ScheduledExecutorService ? (ScheduledExecutorService) executor : null;
        // After timeMillis the ResumeRunnable task resumes the continuation on this dispatcher.
        ScheduledFuture<?> scheduleTask = scheduledExecutorService != null ? scheduleBlock(scheduledExecutorService, new ResumeRunnable(this, continuation), continuation.getContext(), timeMillis) : null;
        // The future is cancelled if the continuation is cancelled, so a cancelled delay does not
        // resume later.
        if (scheduleTask != null) {
            JobKt.cancelFutureOnCancellation(continuation, scheduleTask);
        } else {
            // Executor cannot schedule: fall back to the shared delay implementation
            DefaultExecutorKt.getDefaultDelay().scheduleResumeAfterDelay(timeMillis, continuation);
        }
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(getExecutor());
    }

    @Override
    public String toString() {
        return getExecutor().toString();
    }

    @Override
    public DisposableHandle invokeOnTimeout(long timeMillis, Runnable runnable, CoroutineContext coroutineContext) {
        Executor executor = getExecutor();
        ScheduledExecutorService scheduledExecutorService = executor instanceof ScheduledExecutorService ? (ScheduledExecutorService) executor : null;
        ScheduledFuture<?> scheduleTask = scheduledExecutorService != null ? scheduleBlock(scheduledExecutorService, runnable, coroutineContext, timeMillis) : null;
        // A scheduled future is wrapped in a DisposableFutureHandle. When there is no future,
        // because the executor cannot schedule or rejected the task, the default delay handles the
        // timeout.
        return scheduleTask != null ? new DisposableFutureHandle(scheduleTask) : DefaultExecutorKt.getDefaultDelay().invokeOnTimeout(timeMillis, runnable, coroutineContext);
    }

    @Override
    public Object delay(long timeMillis, Continuation<? super Unit> continuation) {
        // Delegates to the Delay interface's default implementation.
        return Delay.DefaultImpls.delay(this, timeMillis, continuation);
    }
}
