// Stand-in for AndroidX RecyclerView.ViewHolder: a row's view and c(), its current position.
package y0;

import android.view.View;

public abstract class i1_2 {
    final View view;
    int position = -1;

    public i1_2(View view) {
        this.view = view;
    }

    public final int c() {
        return position;
    }
}
