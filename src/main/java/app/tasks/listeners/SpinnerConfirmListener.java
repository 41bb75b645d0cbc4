/*
 * Confirms a spinner dialog on the add-task screen by building a task string from the chosen
 * option and handing it to WriteTaskTagActivity as the "data" extra. Action 0 builds a wifi task,
 * 1 a bluetooth task, 2 an auto-rotation task, and any other value a screen-timeout task. The
 * first three embed the selected item's text, while the timeout case looks its value up by
 * position. In every case the activity's current dialog is dismissed before the next screen
 * starts.
 */
package app.tasks.listeners;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;

import nfctag.reader.nfctag.writer.ngctag.task.AddTagTaskActivity;
import nfctag.reader.nfctag.writer.ngctag.task.WriteTaskTagActivity;

public final class SpinnerConfirmListener implements View.OnClickListener {

    /**
     * TaskActionListener passes 0 for wifi, 2 for rotation and 3 for timeout; any value above 2,
     * or a negative one, takes the timeout path.
     */
    public final int action;
    public final AddTagTaskActivity activity;
    public final Spinner spinner;

    public SpinnerConfirmListener(AddTagTaskActivity activity, Spinner spinner, int action) {
        this.action = action;
        this.activity = activity;
        this.spinner = spinner;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        final Spinner spinner = this.spinner;
        final AddTagTaskActivity addTagTaskActivity = this.activity;
        switch (i) {
            case 0:
                spinner.getSelectedItem().toString();
                // The spinner must have a selection. getSelectedItem() returns null without one,
                // and calling toString() on it throws.
                String wifiTask = "task#wifi::" + spinner.getSelectedItem().toString();
                addTagTaskActivity.dialog.dismiss();
                Intent wifiIntent = new Intent(addTagTaskActivity.getApplicationContext(), WriteTaskTagActivity.class);
                wifiIntent.putExtra("data", wifiTask);
                addTagTaskActivity.startActivity(wifiIntent);
                return;
            case 1:
                spinner.getSelectedItem().toString();
                String bluetoothTask = "task#bluetooth::" + spinner.getSelectedItem().toString();
                addTagTaskActivity.dialog.dismiss();
                Intent bluetoothIntent = new Intent(addTagTaskActivity.getApplicationContext(), WriteTaskTagActivity.class);
                bluetoothIntent.putExtra("data", bluetoothTask);
                addTagTaskActivity.startActivity(bluetoothIntent);
                return;
            case 2:
                spinner.getSelectedItem().toString();
                String rotationTask = "task#autoRotation::" + spinner.getSelectedItem().toString();
                addTagTaskActivity.dialog.dismiss();
                Intent rotationIntent = new Intent(addTagTaskActivity.getApplicationContext(), WriteTaskTagActivity.class);
                rotationIntent.putExtra("data", rotationTask);
                addTagTaskActivity.startActivity(rotationIntent);
                return;
            default:
                // The payload carries the screenTimeoutValues entry at the spinner position, not
                // the label shown. If position 2 is chosen, the string is "task#screenTimeout::"
                // followed by screenTimeoutValues[2]. The array must be at least as long as the
                // spinner's list, and with no selection the position is -1, which is out of range.
                String timeoutValue = String.valueOf(addTagTaskActivity.screenTimeoutValues[spinner.getSelectedItemPosition()]);
                String timeoutTask = "task#screenTimeout::" + timeoutValue;
                addTagTaskActivity.dialog.dismiss();
                Context applicationContext = addTagTaskActivity.getApplicationContext();
                Intent timeoutIntent = new Intent(applicationContext, WriteTaskTagActivity.class);
                timeoutIntent.putExtra("data", timeoutTask);
                addTagTaskActivity.startActivity(timeoutIntent);
                return;
        }
    }
}
