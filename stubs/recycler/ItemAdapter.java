// Stands in for AndroidX RecyclerView's Adapter: observable.notifyChanged() tells the RecyclerView that the data changed.
package recycler;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ItemAdapter {
    public final Observer observable = new Observer();

    public static class Observer {
        public RecyclerView recyclerView;

        public void notifyChanged() {
            if (recyclerView != null) {
                recyclerView.rebuild();
            }
        }
    }

    public abstract int getItemCount();

    public int getItemViewType(int position) {
        return 0;
    }

    /**
     * Takes no view type, unlike RecyclerView's onCreateViewHolder(parent, viewType).
     */
    public abstract ItemViewHolder onCreateViewHolder(RecyclerView parent);

    public abstract void onBindViewHolder(ItemViewHolder holder, int position);
}
