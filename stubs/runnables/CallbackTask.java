// Stand-in for the task that hands an error code to a result callback (kind 4 is the only kind used).
package runnables;

import callbacks.ResultCallback;

public class CallbackTask implements Runnable {
    private final ResultCallback callback;
    private final int code;

    public CallbackTask(Object owner, ResultCallback callback, int code, int kind) {
        this.callback = callback;
        this.code = code;
    }

    @Override
    public void run() {
        callback.onResult(code, null);
    }
}
