/*
 * Confirms a phone-number dialog on the add-task screen by turning the typed number into a task
 * string and passing it on for writing. The action picks the prefix: 0 gives "task#callPhone::"
 * and any other value gives "task#callDial::". A non-empty entry dismisses the activity's current
 * dialog and starts WriteTaskTagActivity with the string in the "data" extra. An empty one only
 * shows a toast and leaves the dialog open.
 */
package app.tasks.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import nfctag.reader.nfctag.writer.ngctag.task.AddTagTaskActivity;
import nfctag.reader.nfctag.writer.ngctag.task.WriteTaskTagActivity;

public final class PhoneConfirmListener implements View.OnClickListener {

    /**
     * 0 selects the call-phone prefix. Every other value, including the 1 passed by
     * TaskActionListener's dial dialog, selects the dial prefix.
     */
    public final int action;
    public final AddTagTaskActivity activity;
    public final EditText input;

    public PhoneConfirmListener(AddTagTaskActivity activity, EditText editText, int action) {
        this.action = action;
        this.activity = activity;
        this.input = editText;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        EditText editText = this.input;
        AddTagTaskActivity addTagTaskActivity = this.activity;
        switch (i) {
            case 0:
                // Only the exact empty string is refused; spaces or any other text pass unchecked,
                // so "555 0100" becomes "task#callPhone::555 0100".
                if (!editText.getText().toString().equals("")) {
                    String callTask = "task#callPhone::" + editText.getText().toString();
                    addTagTaskActivity.dialog.dismiss();
                    Intent callIntent = new Intent(addTagTaskActivity.getApplicationContext(), WriteTaskTagActivity.class);
                    callIntent.putExtra("data", callTask);
                    addTagTaskActivity.startActivity(callIntent);
                    return;
                }
                Toast.makeText(addTagTaskActivity, "Entre Phone Number", Toast.LENGTH_SHORT).show();
                return;
            default:
                if (!editText.getText().toString().equals("")) {
                    String dialTask = "task#callDial::" + editText.getText().toString();
                    addTagTaskActivity.dialog.dismiss();
                    Intent dialIntent = new Intent(addTagTaskActivity.getApplicationContext(), WriteTaskTagActivity.class);
                    dialIntent.putExtra("data", dialTask);
                    addTagTaskActivity.startActivity(dialIntent);
                    return;
                }
                // The same toast is shown for both actions, and nothing is reset, so the user can
                // type again in the still-open dialog.
                Toast.makeText(addTagTaskActivity, "Entre Phone Number", Toast.LENGTH_SHORT).show();
                return;
        }
    }
}
