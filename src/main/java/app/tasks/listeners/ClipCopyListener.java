/*
 * Click handler for DetactTagOutsideActivity whose behaviour is fixed by the index given at
 * construction. The non-copy path does no parsing of its own: it builds a ReadTagClickListener
 * with index 1 on the same valueText and hands the click to it.
 */
package app.tasks.listeners;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import nfctag.reader.nfctag.writer.ngctag.task.DetactTagOutsideActivity;

/**
 * Index 0 copies the tag value shown on DetactTagOutsideActivity to the clipboard; any other index
 * acts on it as the read screen's action button does.
 */
public final class ClipCopyListener implements View.OnClickListener {
    public final int index;
    public final DetactTagOutsideActivity activity;

    public ClipCopyListener(DetactTagOutsideActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                ClipboardManager clipboard = (ClipboardManager) this.activity.getSystemService(Context.CLIPBOARD_SERVICE);
                // The text is read at click time, so the clip holds whatever valueText shows at
                // that moment, even when it is empty.
                ClipData myClip = ClipData.newPlainText("NFC Clip", this.activity.valueText.getText().toString());
                clipboard.setPrimaryClip(myClip);
                Toast.makeText(this.activity.getApplicationContext(), "Copy", Toast.LENGTH_SHORT).show();
                return;
            default:
                // A fresh listener is made on each click, and index 1 sends it past its copy case,
                // so this screen gets exactly the same URI, Wi-Fi and fallback handling as the
                // read screen.
                new ReadTagClickListener(this.activity, this.activity.valueText, 1).onClick(view);
        }
    }
}
