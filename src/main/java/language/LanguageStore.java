/*
 * Stores the chosen language code in the AppSettingPref preferences and returns en when none has
 * been saved.
 */
package language;

import android.content.Context;
import android.content.SharedPreferences;

public class LanguageStore {
    public final SharedPreferences prefs;

    public LanguageStore(Context context) {
        prefs = context.getSharedPreferences("AppSettingPref", Context.MODE_PRIVATE);
    }

    public String getLanguage() {
        return prefs.getString("languageCode", "en");
    }

    public void setLanguage(String code) {
        // apply saves in the background and returns at once.
        prefs.edit().putString("languageCode", code).apply();
    }
}
