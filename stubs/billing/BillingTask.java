// Stands in for Play Billing's background calls to the store (kind 3 query, 1 consume). No store
// sells here: a query finds nothing and a consume fails; results are posted on the client's handler.
package billing;

import java.util.concurrent.Callable;

import com.google.android.gms.internal.play_billing.zzu;

import listeners.PurchaseListener;

public class BillingTask implements Callable<Object> {
    public final BillingClient client;
    /**
     * Never read here: query and consume results do not depend on it.
     */
    public final Object argument;
    public final PurchaseListener listener;
    public final int kind;

    public BillingTask(BillingClient client, Object argument, PurchaseListener listener, int kind) {
        this.client = client;
        this.argument = argument;
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public Object call() {
        if (kind == 3) {
            client.getHandler().post(() -> listener.onPurchasesQueried(zzu.zzk()));
        } else {
            client.getHandler().post(() -> listener.onFailure(BillingResults.BILLING_UNAVAILABLE));
        }
        return null;
    }
}
