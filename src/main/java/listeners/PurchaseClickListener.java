/*
 * Handles the purchase screen's two buttons. Index 0 checks that the billing client is ready; any
 * other index goes to the main screen and closes the purchase screen.
 */
package listeners;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import nfctag.reader.nfctag.writer.ngctag.task.AdsIntegration.PurchaseActivity;
import nfctag.reader.nfctag.writer.ngctag.task.MainActivity;

public final class PurchaseClickListener implements View.OnClickListener {
    public final PurchaseActivity activity;
    public final int index;

    public PurchaseClickListener(PurchaseActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        if (index == 0) {
            // No purchase flow starts without a connected billing service.
            if (!activity.billingClient.isReady()) {
                Toast.makeText(activity, "Billing service unavailable", Toast.LENGTH_SHORT).show();
            }
        } else {
            // Calling finish after starting MainActivity keeps the purchase screen off the back
            // stack.
            activity.startActivity(new Intent(activity, MainActivity.class));
            activity.finish();
        }
    }
}
