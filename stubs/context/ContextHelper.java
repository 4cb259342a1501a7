// Stand-in for AndroidX ContextCompat: permission check through the framework.
package context;

import android.content.Context;
import android.os.Process;

public final class ContextHelper {
    public static int checkPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
