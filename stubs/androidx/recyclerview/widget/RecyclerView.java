// Stand-in for AndroidX RecyclerView: a vertical list whose rows its adapter rebuilds on every notify.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import y0.i0_2;

public class RecyclerView extends LinearLayout {
    private i0_2 adapter;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(i0_2 adapter) {
        this.adapter = adapter;
        adapter.a.attach(this);
    }

    public i0_2 getAdapter() {
        return adapter;
    }
}
