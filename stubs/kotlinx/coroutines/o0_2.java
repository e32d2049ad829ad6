// Stand-in: a short-named kotlinx.coroutines helper that z0_2/z1 call, written for this project;
// it hands on to the real kotlinx-coroutines-core-jvm and kotlin-stdlib.
package kotlinx.coroutines;

import java.util.concurrent.Future;

/** Disposing cancels the future. */
public final class o0_2 implements p0_2 {
    public final Future<?> future;

    public o0_2(Future<?> future) {
        this.future = future;
    }

    @Override
    public void dispose() {
        future.cancel(false);
    }
}
