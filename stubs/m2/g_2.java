// Stand-in for Play services' task executors; a runs on the main thread.
package m2;

public final class g_2 {
    public static final j1.q_2 a = new j1.q_2();
}
