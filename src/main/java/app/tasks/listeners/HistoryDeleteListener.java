/*
 * Deletes one saved tag from the history. It removes the row from tbl_nfc_data by its id, then the
 * entry in tagList, then refreshes the adapter and closes the confirmation dialog.
 */
package app.tasks.listeners;

import android.view.View;

import nfctag.reader.nfctag.writer.ngctag.task.TagHistoryActivity;
import model.NfcTagItem;

public final class HistoryDeleteListener implements View.OnClickListener {
    public final TagHistoryActivity activity;
    public final int index;

    public HistoryDeleteListener(TagHistoryActivity tagHistoryActivity, int index) {
        this.activity = tagHistoryActivity;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        TagHistoryActivity tagHistoryActivity = this.activity;
        // The id must be read before tagList.remove, since removal shifts later items. The index
        // must still lie within tagList, or get throws.
        tagHistoryActivity.dbHelper.getWritableDatabase().delete("tbl_nfc_data","id=?",new String[]{String.valueOf(((NfcTagItem) tagHistoryActivity.tagList.get(index)).id)});
        tagHistoryActivity.tagList.remove(index);
        tagHistoryActivity.adapter.observable.notifyChanged();
        tagHistoryActivity.confirmDialog.dismiss();
    }
}
