// Stands in for the LicensesDialog library's close button listener: the dialog closes by itself.
package licenses;

import android.content.DialogInterface;

public class NoOpClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
