/*
 * Handles the exit screen's buttons by index. 0 closes every activity in the task, 1 closes only
 * the exit screen, and any other index opens this app's store page.
 */
package listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import nfctag.reader.nfctag.writer.ngctag.task.AdsIntegration.ExitScreen;

public final class ExitScreenClickListener implements View.OnClickListener {
    public final ExitScreen activity;
    public final int index;

    public ExitScreenClickListener(ExitScreen activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        switch (index) {
            case 0:
                activity.finishAffinity();
                return;
            case 1:
                activity.finish();
                return;
            default:
                String packageName = activity.getPackageName();
                try {
                    // The market scheme needs an app that can handle it. When none exists,
                    // ActivityNotFoundException is caught and the web store page for the same
                    // package opens instead.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                } catch (ActivityNotFoundException e) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                }
        }
    }
}
