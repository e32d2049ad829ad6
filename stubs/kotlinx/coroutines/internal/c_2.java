// Stand-in: a short-named kotlinx.coroutines helper that z0_2/z1 call, written for this project;
// it hands on to the real kotlinx-coroutines-core-jvm and kotlin-stdlib.
package kotlinx.coroutines.internal;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public final class c_2 {
    /** A cancelled task leaves a ScheduledThreadPoolExecutor's queue at once. */
    public static void a(Executor executor) {
        if (executor instanceof ScheduledThreadPoolExecutor) {
            ((ScheduledThreadPoolExecutor) executor).setRemoveOnCancelPolicy(true);
        }
    }
}
