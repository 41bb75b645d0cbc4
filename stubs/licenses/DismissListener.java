// Stands in for the LicensesDialog library's dismiss listener: the holder lets the dialog go.
package licenses;

import android.content.DialogInterface;

public class DismissListener implements DialogInterface.OnDismissListener {
    public final NoticesDialog notices;

    public DismissListener(NoticesDialog notices) {
        this.notices = notices;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        notices.dialog = null;
    }
}
