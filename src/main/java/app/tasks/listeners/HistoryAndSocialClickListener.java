/*
 * One click listener for two unrelated buttons, chosen by index: closing the history delete
 * confirmation, or starting a write of a social profile to a tag.
 */
package app.tasks.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import nfctag.reader.nfctag.writer.ngctag.task.TagHistoryActivity;
import nfctag.reader.nfctag.writer.ngctag.task.WriteDataTagActivity;
import nfctag.reader.nfctag.writer.ngctag.task.WriteTags.SocialNetworkActivity;

/**
 * 4: the history delete dialog's No; 5: the social network write button.
 */
public final class HistoryAndSocialClickListener implements View.OnClickListener {
    public final Object owner;
    public final int index;

    public HistoryAndSocialClickListener(Object owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        // Every index other than 4 takes the social path, so owner must then be a
        // SocialNetworkActivity.
        if (index == 4) {
            ((TagHistoryActivity) owner).confirmDialog.dismiss();
            return;
        }
        SocialNetworkActivity activity = (SocialNetworkActivity) owner;
        String id = activity.edIDInput.getText().toString();
        // An empty ID stops here with a toast. Input made only of spaces is not empty, so it
        // passes.
        if (id.isEmpty()) {
            Toast.makeText(activity, "Enter ID", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(activity.getApplicationContext(), WriteDataTagActivity.class);
        intent.putExtra("type", "Social");
        // The prefix and the ID are joined with nothing between them, so the prefix x/ and the ID
        // 42 give Social:x/42.
        intent.putExtra("data", "Social:" + activity.tvPrefix.getText().toString() + id);
        // This is the string false, not a boolean extra, so the receiving screen has to read it as
        // a string.
        intent.putExtra("isHistory", "false");
        activity.startActivity(intent);
    }
}
