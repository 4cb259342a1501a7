// Stand-in for Play services' pending-result-to-task bridge: the task ends as the call does.
package z1;

import com.google.android.gms.common.api.internal.BasePendingResult;

import java.util.function.Function;

public final class i_2 {
    public static <R> m2.m_2 a(BasePendingResult<R> call, Function<? super R, Object> convert) {
        tasks.TaskSource source = new tasks.TaskSource();
        call.then(() -> {
            if (call.status == null) {
                source.task.complete(convert.apply(call.result), null);
            } else {
                source.setError(new errors.StatusError(call.status));
            }
        });
        return source.task;
    }
}
