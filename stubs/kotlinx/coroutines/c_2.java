// Stand-in: a short-named kotlinx.coroutines helper that z0_2/z1 call, written for this project;
// it hands on to the real kotlinx-coroutines-core-jvm and kotlin-stdlib.
package kotlinx.coroutines;

/** A hook around dispatching; it does nothing here. */
public final class c_2 {
    public static void a() {
    }
}
