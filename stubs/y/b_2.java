// Stand-in for AndroidX SupportMenuItem: a menu item that hands out its support action provider.
package y;

import android.view.MenuItem;

public interface b_2 extends MenuItem {
    d0.f_2 getSupportActionProvider();
}
