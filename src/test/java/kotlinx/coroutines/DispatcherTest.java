package kotlinx.coroutines;

import static org.junit.Assert.*;

import org.junit.Test;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

public class DispatcherTest {
    @Test
    public void dispatchRunsOnTheExecutor() throws Exception {
        ExecutorService executor = Executors.newSingleThreadExecutor(r -> new Thread(r, "mine"));
        CompletableFuture<String> ran = new CompletableFuture<>();
        new z0_2(executor).dispatch(EmptyCoroutineContext.INSTANCE, () -> ran.complete(Thread.currentThread().getName()));
        assertEquals("mine", ran.get(5, TimeUnit.SECONDS));
        executor.shutdown();
    }

    @Test
    public void rejectedTaskGoesToTheFallback() throws Exception {
        CompletableFuture<String> ran = new CompletableFuture<>();
        z0_2 dispatcher = new z0_2(command -> {
            throw new RejectedExecutionException("full");
        });
        dispatcher.dispatch(EmptyCoroutineContext.INSTANCE, () -> ran.complete(Thread.currentThread().getName()));
        assertTrue(ran.get(5, TimeUnit.SECONDS).startsWith("DefaultDispatcher"));
    }

    @Test
    public void delayedContinuationIsResumedWithUnitByTheFallback() throws Exception {
        CompletableFuture<Object> resumed = new CompletableFuture<>();
        z0_2 dispatcher = new z0_2(Runnable::run);
        dispatcher.g(20, new k_2(new Continuation<Object>() {
            public CoroutineContext getContext() { return EmptyCoroutineContext.INSTANCE; }
            public void resumeWith(Object result) { resumed.complete(result); }
        }) {
            @Override
            public void p(CoroutineDispatcher by, Object value) {
                assertSame(f0_2.l, by);
                super.p(by, value);
            }
        });
        assertSame(Unit.INSTANCE, resumed.get(5, TimeUnit.SECONDS));
    }

    @Test
    public void closeShutsAnExecutorServiceDown() {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        new z0_2(executor).close();
        assertTrue(executor.isShutdown());
    }
}
