// Stand-in for Play services' pending-result-to-task bridge: the task ends as the call does.
package com.google.android.gms.common.internal;

import com.google.android.gms.common.api.internal.BasePendingResult;

import java.util.function.Function;
import tasks.Task;

public final class PendingResultUtil {
    public static <R> Task toTask(BasePendingResult<R> call, Function<? super R, Object> convert) {
        tasks.TaskSource source = new tasks.TaskSource();
        call.then(() -> {
            // A null status means success in this stub, while the real bridge checks
            // Status.isSuccess().
            if (call.status == null) {
                source.task.complete(convert.apply(call.result), null);
            } else {
                source.setError(new errors.StatusError(call.status));
            }
        });
        return source.task;
    }
}
