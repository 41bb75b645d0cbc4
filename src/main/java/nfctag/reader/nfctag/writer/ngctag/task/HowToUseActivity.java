/*
 * Shows a static how-to-use screen in the saved language, with a toolbar whose up arrow closes it.
 */
package nfctag.reader.nfctag.writer.ngctag.task;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import locale.LocaleHelper;

public class HowToUseActivity extends AppCompatActivity {

      @Override
      public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferences generalpref = getApplicationContext().getSharedPreferences("AppSettingPref", MODE_PRIVATE);
        SharedPreferences.Editor generaleditor = generalpref.edit();

        String languageToLoad = generalpref.getString("languageCode","en");

        // The locale is applied before setContentView so the layout uses the saved language code,
        // or "en" when none is stored.
        LocaleHelper.setLocale(this, languageToLoad);


        setContentView(R.layout.activity_how_to_use);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().show();

    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public final void onBackPressed() {
        // Back only finishes this screen and has no ad step.
        finish();
    }
}
