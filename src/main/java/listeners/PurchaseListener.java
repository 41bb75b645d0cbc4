/*
 * Receives billing results for the purchase screen. It logs the response codes for setup and
 * failure, and grants premium when a queried purchase includes the screen's product.
 */
package listeners;

import android.util.Log;

import com.android.billingclient.api.Purchase;

import java.util.List;

import billing.BillingResult;

import nfctag.reader.nfctag.writer.ngctag.task.AdsIntegration.PurchaseActivity;

public final class PurchaseListener {
    public final PurchaseActivity activity;

    public PurchaseListener(PurchaseActivity activity) {
        this.activity = activity;
    }

    public void onBillingSetupFinished(BillingResult result) {
        Log.d("PurchaseListener", "billing setup: " + result.responseCode);
    }

    public void onPurchasesQueried(List purchases) {
        // An empty list grants nothing.
        for (Object purchase : purchases) {
            // grantPremium runs once for each matching purchase, so two matches call it twice.
            if (((Purchase) purchase).a().contains(activity.productId)) {
                activity.grantPremium();
            }
        }
    }

    public void onFailure(BillingResult result) {
        Log.d("PurchaseListener", "billing failure: " + result.responseCode);
    }
}
