// Stand-in for AndroidX Preference: a keyed, titled row; a click goes to its click listener, else to the row's own action.
package androidx.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class Preference {
    public interface OnPreferenceClickListener {
        boolean onPreferenceClick(Preference preference);
    }

    public final Context context;
    public OnPreferenceClickListener onClickListener;
    protected String key;
    protected CharSequence title;
    protected PreferenceManager manager;

    /**
     * Ignores attrs, while AndroidX reads key, title and other XML attributes from them.
     */
    public Preference(Context context, AttributeSet attrs) {
        this.context = context;
    }

    public final void setKey(String key) {
        this.key = key;
    }

    public final void setTitle(CharSequence title) {
        this.title = title;
    }

    public TextView row() {
        TextView row = new TextView(context);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        row.setText(title);
        row.setOnClickListener(v -> {
            if (onClickListener == null || !onClickListener.onPreferenceClick(this))
                click(row);
        });
        return row;
    }

    protected void click(TextView row) {
    }
}
