/*
 * Routes taps on MainActivity's menu by the index fixed at construction. Indices 0 to 4 ask
 * MainActivity to open screens 1 to 5, index 5 starts HowToUseActivity, and any other index starts
 * ChangeLanguageActivity for a result.
 */
package app.tasks.listeners;

import android.content.Intent;
import android.view.View;

import nfctag.reader.nfctag.writer.ngctag.task.ChangeLanguageActivity;
import nfctag.reader.nfctag.writer.ngctag.task.HowToUseActivity;
import nfctag.reader.nfctag.writer.ngctag.task.MainActivity;

public final class MainMenuClickListener implements View.OnClickListener {
    public final int index;
    public final MainActivity activity;

    public MainMenuClickListener(MainActivity mainActivity, int index) {
        this.index = index;
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0: {
                // The screen number is the index plus one, so index 2, for example, opens screen
                // 3. openScreen does the actual navigation.
                this.activity.openScreen(1);
                return;
            }
            case 1: {
                this.activity.openScreen(2);
                return;
            }
            case 2: {
                this.activity.openScreen(3);
                return;
            }
            case 3: {
                this.activity.openScreen(4);
                return;
            }
            case 4: {
                this.activity.openScreen(5);
                return;
            }
            case 5: {
                Intent intent = new Intent(this.activity.getApplicationContext(), HowToUseActivity.class);
                // An existing instance of the screen is brought forward and the screens above it
                // are cleared, so repeated taps do not stack copies.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                this.activity.startActivity(intent);
                return;
            }
            // Index 6 and any larger or negative index land here.
            default: {
                Intent intent = new Intent(this.activity.getApplicationContext(), ChangeLanguageActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The language screen is started for a result with request code 102, so its result
                // comes back to MainActivity under that code.
                this.activity.startActivityForResult(intent, 102);
                return;
            }
        }
    }
}
