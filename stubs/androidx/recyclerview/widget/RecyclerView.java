// Stands in for AndroidX's RecyclerView: a LinearLayout that shows every item of its adapter.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import recycler.ItemAdapter;
import recycler.ItemViewHolder;

public class RecyclerView extends LinearLayout {
    public ItemAdapter adapter;

    public static class LayoutManager {
    }

    public RecyclerView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Ignored here.
     */
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        if (layoutManager instanceof LinearLayoutManager) {
            setOrientation(((LinearLayoutManager) layoutManager).orientation);
        }
    }

    /**
     * Ignored here, so changes show without animation.
     */
    public void setItemAnimator(DefaultItemAnimator animator) {
    }

    public void setAdapter(ItemAdapter adapter) {
        this.adapter = adapter;
        adapter.observable.recyclerView = this;
        rebuild();
    }

    // Drops the shown rows and makes one for each position of the adapter.
    public void rebuild() {
        removeAllViews();
        for (int position = 0; position < adapter.getItemCount(); position++) {
            // The view type is read and dropped: unlike AndroidX, every holder is made without it.
            adapter.getItemViewType(position);
            ItemViewHolder holder = adapter.onCreateViewHolder(this);
            holder.ownerRecyclerView = this;
            holder.position = position;
            adapter.onBindViewHolder(holder, position);
            addView(holder.itemView);
        }
    }

    public int getAdapterPositionInRecyclerView(ItemViewHolder holder) {
        return holder.getAdapterPosition();
    }
}
