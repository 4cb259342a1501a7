// Stand-in for Play services' Task: completes once; its queue holds listeners, flushListeners() runs them when complete.
package tasks;

import java.util.ArrayList;
import java.util.List;

/**
 * Completes once, then hands itself to every queued listener; adding a listener flushes too.
 */
public final class Task implements tasks.TaskResult {
    public final ListenerQueue listenerQueue = new ListenerQueue();
    private boolean done;
    private Object result;
    private Exception error;

    public final class ListenerQueue {
        private final List<tasks.CompletionListener> queued = new ArrayList<>();

        public void add(tasks.CompletionListener listener) {
            queued.add(listener);
        }
    }

    public void addListener(tasks.CompletionListener listener) {
        listenerQueue.add(listener);
        flushListeners();
    }

    public void complete(Object result, Exception error) {
        if (done) {
            throw new IllegalStateException("Task is already complete");
        }
        done = true;
        this.result = result;
        this.error = error;
        flushListeners();
    }

    public void flushListeners() {
        if (!done) {
            return;
        }
        List<tasks.CompletionListener> ready = new ArrayList<>(listenerQueue.queued);
        listenerQueue.queued.clear();
        for (tasks.CompletionListener listener : ready) {
            listener.onResolved(this);
        }
    }

    @Override
    public boolean isSuccessful() {
        return done && error == null;
    }

    @Override
    public Object getResult() {
        if (!done) {
            throw new IllegalStateException("Task is not yet complete");
        }
        if (error != null) {
            // A failed task throws a plain RuntimeException here, where Play services throws
            // RuntimeExecutionException.
            throw new RuntimeException(error);
        }
        return result;
    }

    @Override
    public Exception getException() {
        return error;
    }
}
