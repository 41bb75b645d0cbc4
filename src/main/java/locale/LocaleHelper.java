/*
 * Switches the default locale, and the resources of the given context, to a language code.
 */
package locale;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

public class LocaleHelper {

    public static void setLocale(Context context, String code) {
        // Only a language is set, so the code en gives a locale with no country part.
        Locale locale = new Locale(code);
        Locale.setDefault(locale);
        Resources res = context.getResources();
        // Copying the current configuration keeps every other setting, and only the locale
        // changes.
        Configuration config = new Configuration(res.getConfiguration());
        config.setLocale(locale);
        res.updateConfiguration(config, res.getDisplayMetrics());
    }
}
