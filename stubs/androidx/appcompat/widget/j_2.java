// Stands in for Play Billing's timeout of a background call: 12 consume fails, 13 query finds nothing.
package androidx.appcompat.widget;

import billing.BillingClient;
import billing.BillingResults;

import com.google.android.gms.internal.play_billing.zzu;

import listeners.PurchaseListener;

public class j_2 implements Runnable {
    public final BillingClient client;
    public final PurchaseListener listener;
    public final int kind;

    public j_2(BillingClient client, PurchaseListener listener, int kind) {
        this.client = client;
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void run() {
        client.support.m(BillingResults.SERVICE_TIMEOUT);
        if (kind == 12) {
            listener.onFailure(BillingResults.SERVICE_TIMEOUT);
        } else {
            listener.onPurchasesQueried(zzu.zzk());
        }
    }
}
