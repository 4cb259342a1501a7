// Stand-in for AndroidX SdkExtensions check: the device's R extension level (0 before API 30).
package b3;

import android.os.Build;
import android.os.ext.SdkExtensions;

public final class a_2 {
    public static int C() {
        return Build.VERSION.SDK_INT >= 30 ? SdkExtensions.getExtensionVersion(Build.VERSION_CODES.R) : 0;
    }
}
