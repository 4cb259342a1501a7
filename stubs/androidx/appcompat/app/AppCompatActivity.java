// Stand-in for AndroidX AppCompatActivity: the framework Activity with the support names the app calls.
package androidx.appcompat.app;

import android.app.ActionBar;
import android.app.Activity;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.core.internal.view.SupportMenuItem;
import androidx.fragment.app.FragmentManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class AppCompatActivity extends Activity {
    public ActionBar getSupportActionBar() {
        return getActionBar();
    }

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    /**
     * Each call builds a new FragmentManager in this stub, unlike AndroidX, where the activity
     * keeps one fragment manager.
     */
    public FragmentManager getSupportFragmentManager() {
        return new FragmentManager(this);
    }

    // onCreateOptionsMenu sees the menu through a proxy whose found items are support items (SupportMenuItem)
    @Override
    public boolean onCreatePanelMenu(int featureId, Menu menu) {
        ClassLoader loader = SupportMenuItem.class.getClassLoader();
        return super.onCreatePanelMenu(featureId, (Menu) Proxy.newProxyInstance(loader, new Class<?>[]{Menu.class}, (p, m, a) -> {
            Object item = call(menu, m, a);
            if (!(item instanceof MenuItem) || !m.getName().endsWith("Item"))
                return item;
            return Proxy.newProxyInstance(loader, new Class<?>[]{SupportMenuItem.class}, (q, n, b) ->
                    n.getName().equals("getSupportActionProvider") ? ((MenuItem) item).getActionProvider() : call(item, n, b));
        }));
    }

    private static Object call(Object target, Method method, Object[] args) throws Throwable {
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }
}
