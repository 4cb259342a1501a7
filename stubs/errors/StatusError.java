// Stand-in for Play services' ApiException: a task's error carrying the call's Status.
package errors;

import com.google.android.gms.common.api.Status;

public final class StatusError extends Exception {
    public StatusError(Status status) {
        super(status.message);
    }
}
