// Stand-in: a short-named kotlinx.coroutines helper that z0_2/z1 call, written for this project;
// it hands on to the real kotlinx-coroutines-core-jvm and kotlin-stdlib.
package kotlinx.coroutines;

import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;

public final class l1 {
    /** Cancels the job of the context, if it has one. */
    public static void c(CoroutineContext context, CancellationException cause) {
        JobKt.cancel(context, cause);
    }

    /** Cancels the future when the continuation's job ends. */
    public static void e(k_2 continuation, Future<?> future) {
        Job job = continuation.getContext().get(Job.Key);
        if (job != null) {
            job.invokeOnCompletion(cause -> {
                future.cancel(false);
                return Unit.INSTANCE;
            });
        }
    }
}
