/*
 * Exercises ExecutorDispatcher. Blocks must run on the wrapped executor, and a rejected block must
 * move to a fallback whose threads are named "DefaultDispatcher…". A delay must still resume when
 * the executor cannot schedule, and close must shut an ExecutorService down. CompletableFuture
 * carries results back from other threads, with a 5 second bound on each wait.
 */
package kotlinx.coroutines;

import static org.junit.Assert.*;

import org.junit.Test;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;

public class DispatcherTest {
    @Test
    public void dispatchRunsOnTheExecutor() throws Exception {
        // The thread name "mine" lets the assertion prove which thread ran the block.
        ExecutorService executor = Executors.newSingleThreadExecutor(r -> new Thread(r, "mine"));
        CompletableFuture<String> ran = new CompletableFuture<>();
        new ExecutorDispatcher(executor).dispatch(EmptyCoroutineContext.INSTANCE, () -> ran.complete(Thread.currentThread().getName()));
        assertEquals("mine", ran.get(5, TimeUnit.SECONDS));
        executor.shutdown();
    }

    @Test
    public void rejectedTaskGoesToTheFallback() throws Exception {
        CompletableFuture<String> ran = new CompletableFuture<>();
        // This executor rejects every command, so every dispatch must take the fallback path.
        ExecutorDispatcher dispatcher = new ExecutorDispatcher(command -> {
            throw new RejectedExecutionException("full");
        });
        dispatcher.dispatch(EmptyCoroutineContext.INSTANCE, () -> ran.complete(Thread.currentThread().getName()));
        assertTrue(ran.get(5, TimeUnit.SECONDS).startsWith("DefaultDispatcher"));
    }

    @Test(timeout = 5000)
    public void delayWithoutAScheduledExecutorIsResumedByTheDefaultDelay() throws Exception {
        // Runnable::run runs work inline and is no ScheduledExecutorService, so the 50 ms wait
        // must be timed elsewhere.
        ExecutorDispatcher dispatcher = new ExecutorDispatcher(Runnable::run);
        long[] start = new long[1];
        // From Java the suspending block takes the scope and a continuation, and it returns
        // whatever delay returns.
        Object result = BuildersKt.runBlocking(dispatcher, (scope, continuation) -> {
            start[0] = System.nanoTime();
            return DelayKt.delay(50, continuation);
        });
        assertSame(Unit.INSTANCE, result);
        // At least 50 ms elapsed shows the delay really waited instead of resuming at once.
        assertTrue(System.nanoTime() - start[0] >= TimeUnit.MILLISECONDS.toNanos(50));
    }

    @Test
    public void closeShutsAnExecutorServiceDown() {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        new ExecutorDispatcher(executor).close();
        assertTrue(executor.isShutdown());
    }
}
