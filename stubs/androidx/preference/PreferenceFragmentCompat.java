// Stand-in for AndroidX PreferenceFragmentCompat: onCreatePreferences() builds the screen on its manager; its preferences show as rows.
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
    public PreferenceManager preferenceManager;
    // havePrefs: a screen is installed; initDone: the view exists, so a new screen is shown
    // through message 1 on the handler
    public boolean havePrefs, initDone;
    public final Handler handler = new Handler(Looper.getMainLooper(), m -> {
        if (m.what == 1)
            bind();
        return true;
    });
    private LinearLayout rows;

    public abstract void onCreatePreferences();

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        preferenceManager = new PreferenceManager(requireActivity());
        onCreatePreferences();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        rows = new LinearLayout(getActivity());
        rows.setOrientation(LinearLayout.VERTICAL);
        ScrollView view = new ScrollView(getActivity());
        view.addView(rows);
        if (havePrefs)
            bind();
        initDone = true;
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        initDone = false;
    }

    private void bind() {
        rows.removeAllViews();
        PreferenceGroup screen = preferenceManager.preferenceScreen;
        for (int i = 0; i < Math.min(screen.children.size(), screen.shown); i++)
            rows.addView(screen.children.get(i).row());
    }
}
