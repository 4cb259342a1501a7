// Stand-in for the task that hands a loaded value to its callback (kind 0 is the only kind used).
package results;

import callbacks.ResultCallback;

public class ResultTask implements Runnable {
    private final ResultCallback callback;
    private final Object value;

    public ResultTask(Object owner, ResultCallback callback, Object value, int kind) {
        this.callback = callback;
        this.value = value;
    }

    @Override
    public void run() {
        callback.onResult(0, value);
    }
}
