// Stand-in for AndroidX RecyclerView.Adapter: its observable rebuilds the rows on every notify.
package androidx.recyclerview.widget;

public abstract class RecyclerViewAdapter {
    public final AdapterDataObservable observable = new AdapterDataObservable();

    public abstract int getItemCount();

    public abstract void onBindViewHolder(RecyclerViewHolder holder, int position);

    public abstract RecyclerViewHolder onCreateViewHolder(RecyclerView parent, int viewType);

    // Every change rebuilds all rows.
    public final class AdapterDataObservable {
        private RecyclerView list;

        public void attach(RecyclerView list) {
            this.list = list;
            notifyChanged();
        }

        public void notifyChanged() {
            if (list == null) return;
            list.removeAllViews();
            for (int i = 0; i < getItemCount(); i++) {
                // View type is always 0 and holders are never reused, while RecyclerView asks
                // getItemViewType and recycles holders.
                RecyclerViewHolder holder = onCreateViewHolder(list, 0);
                holder.position = i;
                onBindViewHolder(holder, i);
                list.addView(holder.view);
            }
        }

        /**
         * Range and payload are ignored, while RecyclerView rebinds only that range.
         */
        public void notifyItemRangeChanged(int position, int count, Object payload) {
            notifyChanged();
        }

        public void notifyItemRangeInserted(int position, int count) {
            notifyChanged();
        }

        public void notifyItemRangeRemoved(int position, int count) {
            notifyChanged();
        }
    }
}
