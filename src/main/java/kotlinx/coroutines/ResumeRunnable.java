/*
 * Runnable that, when run, resumes the held cancellable continuation with Unit through
 * resumeUndispatched, passing the stored dispatcher so the resume happens on the running thread
 * instead of being dispatched again.
 */
package kotlinx.coroutines;

import kotlin.Unit;

// Resumes a continuation with Unit, passing along the dispatcher
public final class ResumeRunnable implements Runnable {
    public final CoroutineDispatcher dispatcher;
    public final CancellableContinuation<? super Unit> continuation;

    public ResumeRunnable(CoroutineDispatcher coroutineDispatcher, CancellableContinuation<? super Unit> continuation) {
        this.dispatcher = coroutineDispatcher;
        this.continuation = continuation;
    }

    @Override
    public void run() {
        this.continuation.resumeUndispatched(this.dispatcher, Unit.INSTANCE);
    }
}
