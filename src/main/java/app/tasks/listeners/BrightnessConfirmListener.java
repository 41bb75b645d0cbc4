/*
 * Closes the brightness dialog and opens the tag-writing screen, passing the seek bar's value
 * inside a task string.
 */
package app.tasks.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.SeekBar;

import nfctag.reader.nfctag.writer.ngctag.task.AddTagTaskActivity;
import nfctag.reader.nfctag.writer.ngctag.task.WriteTaskTagActivity;

/**
 * The brightness dialog's Yes.
 */
public final class BrightnessConfirmListener implements View.OnClickListener {
    public final AddTagTaskActivity activity;
    public final SeekBar seekBar;

    public BrightnessConfirmListener(AddTagTaskActivity activity, SeekBar seekBar) {
        this.activity = activity;
        this.seekBar = seekBar;
    }

    @Override
    public void onClick(View view) {
        activity.dialog.dismiss();
        Intent intent = new Intent(activity.getApplicationContext(), WriteTaskTagActivity.class);
        // The progress is read at click time, so a seek bar at 70 sends task#brightness::70.
        intent.putExtra("data", "task#brightness::" + seekBar.getProgress());
        activity.startActivity(intent);
    }
}
