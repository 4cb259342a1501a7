// Stand-in for AndroidX Preference: a keyed, titled row; a click goes to e, else to the row's own action.
package androidx.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;


public class Preference {
    public interface ClickListener {
        boolean onClick(Preference preference);
    }

    public final Context a;
    public ClickListener e;
    protected String key;
    protected CharSequence title;
    protected PreferenceManager manager;

    public Preference(Context context, AttributeSet attrs) {
        a = context;
    }

    public final void w(String key) {
        this.key = key;
    }

    public final void x(CharSequence title) {
        this.title = title;
    }

    public TextView row() {
        TextView row = new TextView(a);
        int pad = (int) (16 * a.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        row.setText(title);
        row.setOnClickListener(v -> {
            if (e == null || !e.onClick(this))
                click(row);
        });
        return row;
    }

    protected void click(TextView row) {
    }
}
