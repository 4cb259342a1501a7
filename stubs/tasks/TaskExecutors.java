// Stand-in for Play services' task executors; a runs on the main thread.
package tasks;

public final class TaskExecutors {
    public static final MainThreadExecutor a = new MainThreadExecutor();
}
