// Stand-in for AndroidX PreferenceFragmentCompat: g() builds the screen on b; its preferences show as rows.
package androidx.preference;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;

public abstract class PreferenceFragmentCompat extends Fragment {
    public PreferenceManager b;
    // d: a screen is installed; e: the view exists, so a new screen is shown through message 1 on g
    public boolean d, e;
    public final Handler g = new Handler(Looper.getMainLooper(), m -> {
        if (m.what == 1)
            bind();
        return true;
    });
    private LinearLayout rows;

    public abstract void g();

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        b = new PreferenceManager(requireActivity());
        g();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        rows = new LinearLayout(getActivity());
        rows.setOrientation(LinearLayout.VERTICAL);
        ScrollView view = new ScrollView(getActivity());
        view.addView(rows);
        if (d)
            bind();
        e = true;
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        e = false;
    }

    private void bind() {
        rows.removeAllViews();
        PreferenceGroup screen = b.e;
        for (int i = 0; i < Math.min(screen.children.size(), screen.shown); i++)
            rows.addView(screen.children.get(i).row());
    }
}
