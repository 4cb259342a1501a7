package h1;

import android.util.Log;

/**
 * Kind 14: listener of each card index message sent to a watch; a failed send is logged.
 */
public final class b_2 implements tasks.CompletionListener {

    public b_2(int kind) {
    }

    @Override
    public final void onResolved(tasks.TaskResult task) {
        if (!task.isSuccessful()) {
            Log.w("WearSync", "Message not sent", task.getException());
        }
    }
}
