/*
 * Confirms the volume dialog by reading one or all four seek bars and handing the result to
 * WriteTaskTagActivity as a task string in the "data" extra. Mode 0 reads the media bar, 1 the
 * call bar, 2 the ring bar and 3 the alarm bar, while 4 joins all four.
 */
package app.tasks.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import nfctag.reader.nfctag.writer.ngctag.task.AddTagTaskActivity;
import nfctag.reader.nfctag.writer.ngctag.task.WriteTaskTagActivity;

public final class VolumeConfirmListener implements View.OnClickListener {

    public final AddTagTaskActivity activity;
    /**
     * Only values 0 to 4 are matched. Any other mode leaves the string empty, yet the dialog is
     * still dismissed and the write screen still starts with that empty payload.
     */
    public final int mode;
    public final SeekBar mediaBar;
    public final SeekBar callBar;
    public final SeekBar ringBar;
    public final SeekBar alarmBar;

    public VolumeConfirmListener(AddTagTaskActivity activity, int mode, SeekBar mediaBar, SeekBar callBar, SeekBar ringBar, SeekBar alarmBar) {
        this.activity = activity;
        this.mode = mode;
        this.mediaBar = mediaBar;
        this.callBar = callBar;
        this.ringBar = ringBar;
        this.alarmBar = alarmBar;
    }

    @Override
    public final void onClick(View view) {
        ProgressBar bar = this.mediaBar;
        String str = "";
        int mode = this.mode;

        // bar steps from media to call to ring to alarm as each mode test fails, so only the bar
        // for the matched mode is read.
        if (mode == 0) {
            str = "task#mediaVolume::" + bar.getProgress();
        } else {
            bar = this.callBar;
            if (mode == 1) {
                str = "task#callVolume::" + bar.getProgress();
            } else {
                bar = this.ringBar;
                if (mode == 2) {
                    str = "task#ringVolume::" + bar.getProgress();
                } else {
                    bar = this.alarmBar;
                    if (mode == 3) {
                        str = "task#alarmVolume::" + bar.getProgress();
                    } else if (mode == 4) {
                        // The order is media, call, ring, alarm: progress values 5, 3, 7 and 2
                        // give "task#allVolume::5@3@7@2". All four bars must be non-null here.
                        str = "task#allVolume::" + mediaBar.getProgress() + "@" + callBar.getProgress() + "@" + ringBar.getProgress() + "@" + alarmBar.getProgress();
                    }
                }
            }
        }

        AddTagTaskActivity activity = this.activity;
        activity.dialog.dismiss();
        Intent intent = new Intent(activity.getApplicationContext(), WriteTaskTagActivity.class);
        intent.putExtra("data", str);
        activity.startActivity(intent);
    }
}
