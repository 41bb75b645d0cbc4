/*
 * Applies the language picked on the language screen and restarts the app at the main screen.
 */
package language;

import android.content.Intent;
import android.view.View;

import locale.LocaleHelper;

import nfctag.reader.nfctag.writer.ngctag.task.ChangeLanguageActivity;
import nfctag.reader.nfctag.writer.ngctag.task.MainActivity;

public final class ContinueListener implements View.OnClickListener {
    public final ChangeLanguageActivity activity;

    public ContinueListener(ChangeLanguageActivity activity, int index) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The code is saved first so the choice lasts beyond this process; setLocale then changes
        // the resources that are running now.
        activity.languageStore.setLanguage(activity.selectedCode);
        LocaleHelper.setLocale(activity, activity.selectedCode);
        Intent intent = new Intent(activity, MainActivity.class);
        // NEW_TASK together with CLEAR_TASK removes every existing activity, so the user can't
        // return to screens built in the old language.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}
