package d;

import android.content.Intent;

import androidx.activity.n_2;
import androidx.fragment.app.o_2;

import p3.q_2;

/**
 * Builds the intent that launches an activity for a result and turns the
 * returned result code and intent into an output value.
 */
public abstract class a_2<I, O> {

    /** Creates the intent to launch for the given input. */
    public abstract Intent a(n_2 context, I input);

    /** Converts the result code and data of the finished activity to the output. */
    public abstract O c(Intent intent, int resultCode);

    /**
     * Returns a result that is available without launching anything,
     * or null if the activity has to be launched.
     */
    public o_2 b(n_2 context, I input) {
        q_2.n(context, "context");
        // By default there is no immediate result, so the activity is always launched.
        return null;
    }
}
