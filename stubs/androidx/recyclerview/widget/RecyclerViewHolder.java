// Stand-in for AndroidX RecyclerView.ViewHolder: a row's view and its current position.
package androidx.recyclerview.widget;

import android.view.View;

public abstract class RecyclerViewHolder {
    final View view;
    int position = -1;

    public RecyclerViewHolder(View view) {
        this.view = view;
    }

    public final int getAdapterPosition() {
        return position;
    }
}
