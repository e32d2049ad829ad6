// Stand-in: a short-named kotlinx.coroutines helper that z0_2/z1 call, written for this project;
// it hands on to the real kotlinx-coroutines-core-jvm and kotlin-stdlib.
package kotlinx.coroutines;

import java.util.concurrent.ScheduledThreadPoolExecutor;

/** The shared fallback delay: a dispatcher on its own scheduled daemon thread. */
public final class f0_2 {
    public static final z0_2 l = new z0_2(new ScheduledThreadPoolExecutor(1, runnable -> {
        Thread thread = new Thread(runnable, "DefaultDelay");
        thread.setDaemon(true);
        return thread;
    }));
}
