/*
 * Holds the name, version and icon views of one installed-app row and sends taps on the row's root
 * layout to the adapter's listener with the row's position. The adapter fills the views; this
 * holder only looks them up once.
 */
package app.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import nfctag.reader.nfctag.writer.ngctag.task.R;

import recycler.ItemViewHolder;

public final class AppViewHolder extends ItemViewHolder implements View.OnClickListener {
    public final TextView nameView, versionView;
    public final ImageView iconView;
    public final MultiTypeAdapter adapter;

    public AppViewHolder(MultiTypeAdapter adapter, View v) {
        super(v);
        this.adapter = adapter;
        nameView = v.findViewById(R.id.appName);
        versionView = v.findViewById(R.id.versionName);
        iconView = v.findViewById(R.id.appIcon);
        RelativeLayout mainLayout = v.findViewById(R.id.rlMain);
        mainLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // A holder that is not attached to any list has no owner, so -1 is passed as the position.
        RecyclerView owner = this.ownerRecyclerView;
        adapter.listener.onItemClick(view, owner == null ? -1 : owner.getAdapterPositionInRecyclerView(this));
    }
}
