// Stand-in for AndroidX RecyclerView.Adapter: count a(), bind d(), create e(); its observer `a` rebuilds the rows.
package androidx.recyclerview.widget;


public abstract class RecyclerViewAdapter {
    public final Rows a = new Rows();

    public abstract int a();

    public abstract void d(RecyclerViewHolder holder, int position);

    public abstract RecyclerViewHolder e(RecyclerView parent, int viewType);

    // Every change (b all, c changed range, d inserted, e removed) rebuilds all rows.
    public final class Rows {
        private RecyclerView list;

        public void attach(RecyclerView list) {
            this.list = list;
            b();
        }

        public void b() {
            if (list == null) return;
            list.removeAllViews();
            for (int i = 0; i < a(); i++) {
                RecyclerViewHolder holder = RecyclerViewAdapter.this.e(list, 0);
                holder.position = i;
                RecyclerViewAdapter.this.d(holder, i);
                list.addView(holder.view);
            }
        }

        public void c(int position, int count, Object payload) {
            b();
        }

        public void d(int position, int count) {
            b();
        }

        public void e(int position, int count) {
            b();
        }
    }
}
