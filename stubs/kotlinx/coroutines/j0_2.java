// Stand-in: a short-named kotlinx.coroutines helper that z0_2/z1 call, written for this project;
// it hands on to the real kotlinx-coroutines-core-jvm and kotlin-stdlib.
package kotlinx.coroutines;

import kotlin.coroutines.CoroutineContext;

/** A dispatcher that can delay: resume a continuation, or run a task, after a time in ms. */
public interface j0_2 {
    void g(long timeMillis, k_2 continuation);

    p0_2 w(long timeMillis, Runnable block, CoroutineContext context);
}
