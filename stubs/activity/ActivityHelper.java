// Stand-in for AndroidX ActivityCompat: runtime permission rationale and request through the framework.
package activity;

import android.app.Activity;

public final class ActivityHelper {
    public static boolean shouldShowPermissionRationale(Activity activity, String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
