// Stand-in for AndroidX RecyclerView: a vertical list whose rows its adapter rebuilds on every notify.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class RecyclerView extends LinearLayout {
    private RecyclerViewAdapter adapter;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(RecyclerViewAdapter adapter) {
        this.adapter = adapter;
        adapter.observable.attach(this);
    }

    public RecyclerViewAdapter getAdapter() {
        return adapter;
    }
}
