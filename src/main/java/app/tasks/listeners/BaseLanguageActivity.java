/*
 * Base for screens that apply the saved app language each time one is created, reading it from the
 * private "AppSettingPref" preferences.
 */
package app.tasks.listeners;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import locale.LocaleHelper;

public abstract class BaseLanguageActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences currentLanguage = getApplicationContext().getSharedPreferences("AppSettingPref", MODE_PRIVATE);
        // Falls back to "en" when no languageCode has been saved yet.
        LocaleHelper.setLocale(this, currentLanguage.getString("languageCode","en"));
    }
}
