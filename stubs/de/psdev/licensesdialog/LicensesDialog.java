// Stands in for the LicensesDialog library's dialog holder: its texts, and the dialog while shown.
package de.psdev.licensesdialog;

import android.app.AlertDialog;
import android.content.Context;

public class LicensesDialog {
    // 0: the dialog takes the context's theme.
    public static int defaultTheme;

    public final Context context;
    public final String html, title, close;
    public AlertDialog dialog;

    public LicensesDialog(Context context, String html, String title, String close) {
        this.context = context;
        this.html = html;
        this.title = title;
        this.close = close;
    }
}
