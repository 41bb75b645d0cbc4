// Stands in for Play Billing's receiver of the store's purchase broadcasts. No store sells here,
// so a broadcast passes on no code or purchase of its own: it always answers billing unavailable (3).
package billing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.appcompat.widget.b0_2;

public class PurchasesReceiver extends BroadcastReceiver {
    public final PurchasesUpdatedListener listener;
    public boolean registered;
    public b0_2 manager;

    public PurchasesReceiver(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        listener.onPurchasesUpdated(BillingResults.BILLING_UNAVAILABLE, null);
    }
}
