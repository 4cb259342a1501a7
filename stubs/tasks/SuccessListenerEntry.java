// Stand-in for a task's success-listener entry: on success runs the listener on the executor.
package tasks;

import java.util.concurrent.Executor;

public final class SuccessListenerEntry implements tasks.CompletionListener {
    private final Executor executor;
    private final SuccessListener listener;

    public SuccessListenerEntry(Executor executor, SuccessListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public void onResolved(tasks.TaskResult task) {
        if (task.isSuccessful()) {
            executor.execute(() -> listener.onSuccess(task.getResult()));
        }
    }
}
