// Stand-in for AndroidX ResourcesCompat: themed drawables and colours through the framework.
package resources;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public final class ResourcesHelper {
    public static Drawable getDrawable(Resources res, int id, Resources.Theme theme) {
        return res.getDrawable(id, theme);
    }

    public static int getColor(Resources res, int id, Resources.Theme theme) {
        return res.getColor(id, theme);
    }
}
