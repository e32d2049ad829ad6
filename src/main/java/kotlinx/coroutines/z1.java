package kotlinx.coroutines;

import kotlin.Unit;

// Resumes a continuation with Unit, passing along the dispatcher
public final class z1 implements Runnable {
    public final CoroutineDispatcher c;
    public final k_2 g;

    public z1(CoroutineDispatcher coroutineDispatcher, k_2 continuation) {
        this.c = coroutineDispatcher;
        this.g = continuation;
    }

    @Override
    public void run() {
        // Passing the dispatcher lets the continuation see which dispatcher resumed it.
        this.g.p(this.c, Unit.INSTANCE);
    }
}
