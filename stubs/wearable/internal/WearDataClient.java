// Stand-in for the wearable data, message and node clients (kind 0, 1, 2); calls go to the Watch.
package wearable.internal;

import android.content.Context;
import android.net.Uri;

import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.internal.BasePendingResult;
import com.google.android.gms.common.internal.PendingResultUtil;

import datalayer.DataRequest;

import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

import wearable.Watch;
import wearable.WearApi;
import tasks.Task;

public final class WearDataClient extends GoogleApi {
    // The kind only names the API a client serves; the watch answers all of them.
    public WearDataClient(Context context, WearApi api, int kind) {
        super(true);
    }

    /** Puts the data item; the task gives the stored request. */
    public Task putDataItem(DataRequest request) {
        return call(() -> {
            Watch.items.put(request.uri.getPath(), request);
            return request;
        });
    }

    /** The task gives the data items stored at the uri's path (none or one). */
    public Task getDataItems(Uri uri) {
        return call(() -> {
            DataRequest item = Watch.items.get(uri.getPath());
            return item == null ? List.of() : List.of(item);
        });
    }

    private Task call(Supplier<Object> work) {
        BasePendingResult<Object> result = new BasePendingResult<>() {
            @Override
            public void run() {
                set(work.get());
            }
        };
        connection.execute(result);
        return PendingResultUtil.toTask(result, Function.identity());
    }
}
