// Stand-in: a short-named kotlinx.coroutines helper that z0_2/z1 call, written for this project;
// it hands on to the real kotlinx-coroutines-core-jvm and kotlin-stdlib.
package kotlinx.coroutines;

public final class n0_2 {
    public static CoroutineDispatcher b() {
        return Dispatchers.getIO();
    }
}
