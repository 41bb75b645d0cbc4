// Stands in for AndroidX RecyclerView's ViewHolder.
package recycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ItemViewHolder {
    public final View itemView;
    public RecyclerView ownerRecyclerView;
    public int position = -1;

    public ItemViewHolder(View itemView) {
        this.itemView = itemView;
    }

    public int getAdapterPosition() {
        // Returns the stored field, where RecyclerView works the position out through its owner.
        return position;
    }
}
