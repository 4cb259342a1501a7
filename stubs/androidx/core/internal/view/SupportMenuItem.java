// Stand-in for AndroidX SupportMenuItem: a menu item that hands out its support action provider.
package androidx.core.internal.view;

import androidx.core.view.ActionProvider;
import android.view.MenuItem;

public interface SupportMenuItem extends MenuItem {
    ActionProvider getSupportActionProvider();
}
