// Stand-in: a short-named kotlinx.coroutines helper that z0_2/z1 call, written for this project;
// it hands on to the real kotlinx-coroutines-core-jvm and kotlin-stdlib.
package kotlinx.coroutines;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

/** A continuation that a delay resumes. */
public class k_2 {
    public final Continuation<Object> delegate;

    public k_2(Continuation<Object> delegate) {
        this.delegate = delegate;
    }

    public CoroutineContext getContext() {
        return delegate.getContext();
    }

    /** Resumes with the value; the dispatcher is the one that runs this call. */
    public void p(CoroutineDispatcher dispatcher, Object value) {
        delegate.resumeWith(value);
    }
}
