// Stands in for the LicensesDialog library's show listener: the holder keeps the shown dialog.
package licenses;

import android.app.AlertDialog;
import android.content.DialogInterface;

import de.psdev.licensesdialog.LicensesDialog;

public class ShowListener implements DialogInterface.OnShowListener {
    public final LicensesDialog notices;
    public final AlertDialog dialog;

    public ShowListener(LicensesDialog notices, AlertDialog dialog) {
        this.notices = notices;
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface shown) {
        notices.dialog = dialog;
    }
}
