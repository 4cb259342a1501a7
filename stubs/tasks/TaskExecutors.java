// Stand-in for Play services' task executors.
package tasks;

public final class TaskExecutors {
    public static final MainThreadExecutor MAIN_THREAD = new MainThreadExecutor();
}
