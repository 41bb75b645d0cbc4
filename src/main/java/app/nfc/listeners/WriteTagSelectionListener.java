/*
 * Copies the spinner item the user picks into the shared WriteSimpleTagActivity, where
 * WriteTagClickListener reads it at click time. Mode 0 shows the item in webSuffixView, whose text
 * becomes the URL prefix, and any other mode stores it in pendingText, which fills the Wi-Fi type
 * after "WIFI:T:".
 */
package app.nfc.listeners;

import android.view.View;
import android.widget.AdapterView;

import nfctag.reader.nfctag.writer.ngctag.task.WriteTags.WriteSimpleTagActivity;

public final class WriteTagSelectionListener implements AdapterView.OnItemSelectedListener {
    public final int mode;
    public final WriteSimpleTagActivity activity;

    public WriteTagSelectionListener(WriteSimpleTagActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(AdapterView parent, View v, int pos, long id) {
        switch (this.mode) {
            case 0:
                String text = parent.getItemAtPosition(pos).toString();
                this.activity.webSuffixView.setText(text);
                return;
            default:
                this.activity.pendingText = parent.getItemAtPosition(pos).toString();
                return;
        }
    }

    /**
     * Clearing the selection keeps whatever value was stored last.
     */
    @Override
    public final void onNothingSelected(AdapterView parentView) {
    }
}
