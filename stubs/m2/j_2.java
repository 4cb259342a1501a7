// Stand-in for a task's success-listener entry: on success runs the listener on the executor.
package m2;

import java.util.concurrent.Executor;

public final class j_2 implements tasks.CompletionListener {
    private final Executor executor;
    private final d_2 listener;

    public j_2(Executor executor, d_2 listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public void onResolved(tasks.TaskResult task) {
        if (task.isSuccessful()) {
            executor.execute(() -> listener.l(task.getResult()));
        }
    }
}
