/*
 * Handles the buttons of a dialog shown by MainActivity, and every index dismisses the dialog
 * first. Index 1 then opens the system NFC settings, indices 0 and 2 stop there, and any other
 * index opens HowToUseActivity.
 */
package app.tasks.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import nfctag.reader.nfctag.writer.ngctag.task.HowToUseActivity;
import nfctag.reader.nfctag.writer.ngctag.task.MainActivity;

public final class DialogClickListener implements View.OnClickListener {
    public final int index;
    public final MainActivity activity;
    public final Dialog dialog;

    public DialogClickListener(MainActivity mainActivity, Dialog dialog, int index) {
        this.index = index;
        this.activity = mainActivity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                this.dialog.dismiss();
                return;
            case 1:
                this.dialog.dismiss();
                // Started for a result with request code 101, so the return from the settings
                // screen is delivered to MainActivity under that code.
                this.activity.startActivityForResult(new Intent(Settings.ACTION_NFC_SETTINGS), 101);
                return;
            case 2:
                this.dialog.dismiss();
                return;
            default:
                this.dialog.dismiss();
                this.activity.startActivity(new Intent(this.activity.getApplicationContext(), HowToUseActivity.class));
                return;
        }
    }
}
