/*
 * Holds the type, data, size and date views of one saved tag record. Both its remove button and
 * its write-again image are wired to the same click handler.
 */
package app.list;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import nfctag.reader.nfctag.writer.ngctag.task.R;

import recycler.ItemViewHolder;

public final class NfcDataViewHolder extends ItemViewHolder implements View.OnClickListener {
    public final TextView typeView, dataView, sizeView, dateTimeView;
    public final MultiTypeAdapter adapter;

    public NfcDataViewHolder(MultiTypeAdapter recyclerViewAdapter, View v) {
        super(v);
        this.adapter = recyclerViewAdapter;
        typeView = v.findViewById(R.id.tvTagType);
        dataView = v.findViewById(R.id.tvTagData);
        sizeView = v.findViewById(R.id.tvTagSize);
        dateTimeView = v.findViewById(R.id.tvTagDateTime);
        Button removeBtn = v.findViewById(R.id.llRemove);
        removeBtn.setOnClickListener(this);
        ImageView writeAgainBtn = v.findViewById(R.id.llWriteAgain);
        writeAgainBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Both buttons end up here, so the listener tells the two actions apart by the view it
        // receives, paired with the row's position.
        adapter.listener.onItemClick(view, getAdapterPosition());
    }
}
