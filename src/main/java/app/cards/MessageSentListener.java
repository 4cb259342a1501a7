package app.cards;

import android.util.Log;

/**
 * Listener of each card index message sent to a watch; a failed send is logged.
 */
public final class MessageSentListener implements tasks.CompletionListener {

    @Override
    public final void onResolved(tasks.TaskResult task) {
        if (!task.isSuccessful()) {
            Log.w("WearSync", "Message not sent", task.getException());
        }
    }
}
