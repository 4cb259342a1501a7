// Stand-in for AndroidX SdkExtensions check: the device's R extension level (0 before API 30).
package androidx.core.os;

import android.os.Build;
import android.os.ext.SdkExtensions;

public final class ExtensionLevel {
    public static int ofR() {
        return Build.VERSION.SDK_INT >= 30 ? SdkExtensions.getExtensionVersion(Build.VERSION_CODES.R) : 0;
    }
}
