/*
 * Holds the flag, name and check-mark views of one language row, found once at construction, and
 * reports taps on the row layout to the shared adapter's listener with getAdapterPosition(). The
 * adapter decides what each view shows.
 */
package app.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import nfctag.reader.nfctag.writer.ngctag.task.R;

import recycler.ItemViewHolder;

public final class LanguageViewHolder extends ItemViewHolder implements View.OnClickListener {
    public final ImageView flagView, doneView;
    public final TextView languageView;
    public final MultiTypeAdapter adapter;

    public LanguageViewHolder(MultiTypeAdapter recyclerViewAdapter, View v) {
        super(v);
        this.adapter = recyclerViewAdapter;
        flagView = v.findViewById(R.id.ivFlag);
        languageView = v.findViewById(R.id.tvLanguage);
        doneView = v.findViewById(R.id.ivDone);
        RelativeLayout mainLayout = v.findViewById(R.id.llMainView);
        mainLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        adapter.listener.onItemClick(view, getAdapterPosition());
    }
}
