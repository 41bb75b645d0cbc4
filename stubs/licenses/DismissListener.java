// Stands in for the LicensesDialog library's dismiss listener: the holder lets the dialog go.
package licenses;

import android.content.DialogInterface;

import de.psdev.licensesdialog.LicensesDialog;

public class DismissListener implements DialogInterface.OnDismissListener {
    public final LicensesDialog notices;

    public DismissListener(LicensesDialog notices) {
        this.notices = notices;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        notices.dialog = null;
    }
}
