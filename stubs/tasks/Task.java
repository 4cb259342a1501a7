// Stand-in for Play services' Task: completes once; b queues listeners, h() runs them when complete.
package tasks;

import java.util.ArrayList;
import java.util.List;

public final class Task implements tasks.TaskResult {
    public final Listeners b = new Listeners();
    private boolean done;
    private Object result;
    private Exception error;

    public final class Listeners {
        private final List<tasks.CompletionListener> queued = new ArrayList<>();

        public void a(tasks.CompletionListener listener) {
            queued.add(listener);
        }
    }

    public void addListener(tasks.CompletionListener listener) {
        b.a(listener);
        h();
    }

    public void complete(Object result, Exception error) {
        if (done) {
            throw new IllegalStateException("Task is already complete");
        }
        done = true;
        this.result = result;
        this.error = error;
        h();
    }

    public void h() {
        if (!done) {
            return;
        }
        List<tasks.CompletionListener> ready = new ArrayList<>(b.queued);
        b.queued.clear();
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
            throw new RuntimeException(error);
        }
        return result;
    }

    @Override
    public Exception getException() {
        return error;
    }
}
