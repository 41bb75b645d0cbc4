/*
 * Opens a tag-writing screen from WriteTagMenuActivity's menu, chosen by the index fixed at
 * construction. Index 1 starts SocialNetworkActivity with no extras. Each other index starts
 * WriteSimpleTagActivity with a "tagType" string extra naming the kind of content to write.
 */
package app.tasks.listeners;

import android.content.Intent;
import android.view.View;

import nfctag.reader.nfctag.writer.ngctag.task.WriteTagMenuActivity;
import nfctag.reader.nfctag.writer.ngctag.task.WriteTags.SocialNetworkActivity;
import nfctag.reader.nfctag.writer.ngctag.task.WriteTags.WriteSimpleTagActivity;

public final class WriteMenuClickListener implements View.OnClickListener {
    public final int index;
    public final WriteTagMenuActivity activity;

    public WriteMenuClickListener(WriteTagMenuActivity writeTagMenuActivity, int index) {
        this.index = index;
        this.activity = writeTagMenuActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            // Index to tagType: 0 is "SMS", 2 "Plain", 3 "Email", 4 "Phone", 5 "Web", 6
            // "Location", 7 "Wifi", 8 "Contact", and any other index "Address".
            case 0: {
                // The intent's component is built from the application context, but the launch
                // goes through the menu activity, so the new screen joins that activity's task.
                Intent intent = new Intent(this.activity.getApplicationContext(), WriteSimpleTagActivity.class);
                // The key and the value are plain string literals with no shared constant, so
                // editing one here changes exactly what the write screen receives.
                intent.putExtra("tagType", "SMS");
                this.activity.startActivity(intent);
                return;
            }
            case 1:
                this.activity.startActivity(new Intent(this.activity.getApplicationContext(), SocialNetworkActivity.class));
                return;
            case 2: {
                Intent intent = new Intent(this.activity.getApplicationContext(), WriteSimpleTagActivity.class);
                intent.putExtra("tagType", "Plain");
                this.activity.startActivity(intent);
                return;
            }
            case 3: {
                Intent intent = new Intent(this.activity.getApplicationContext(), WriteSimpleTagActivity.class);
                intent.putExtra("tagType", "Email");
                this.activity.startActivity(intent);
                return;
            }
            case 4: {
                Intent intent = new Intent(this.activity.getApplicationContext(), WriteSimpleTagActivity.class);
                intent.putExtra("tagType", "Phone");
                this.activity.startActivity(intent);
                return;
            }
            case 5: {
                Intent intent = new Intent(this.activity.getApplicationContext(), WriteSimpleTagActivity.class);
                intent.putExtra("tagType", "Web");
                this.activity.startActivity(intent);
                return;
            }
            case 6: {
                Intent intent = new Intent(this.activity.getApplicationContext(), WriteSimpleTagActivity.class);
                intent.putExtra("tagType", "Location");
                this.activity.startActivity(intent);
                return;
            }
            case 7: {
                Intent intent = new Intent(this.activity.getApplicationContext(), WriteSimpleTagActivity.class);
                intent.putExtra("tagType", "Wifi");
                this.activity.startActivity(intent);
                return;
            }
            case 8: {
                Intent intent = new Intent(this.activity.getApplicationContext(), WriteSimpleTagActivity.class);
                intent.putExtra("tagType", "Contact");
                this.activity.startActivity(intent);
                return;
            }
            // Index 9 and any index outside 0 to 8, negative ones included, fall here and open the
            // Address form.
            default: {
                Intent intent = new Intent(this.activity.getApplicationContext(), WriteSimpleTagActivity.class);
                intent.putExtra("tagType", "Address");
                this.activity.startActivity(intent);
                return;
            }
        }
    }
}
