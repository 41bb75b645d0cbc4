// Stands in for Play Billing's internal helpers: client set-up logging and log-event building.
package helpers;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import billing.BillingResult;

import com.google.android.gms.internal.play_billing.zzb;

public final class LocaleHelper {

    public static void attachClient(Context context, ApplicationInfo appInfo) {
        zzb.zzi("BillingClient", "Client attached for " + appInfo.packageName);
    }

    public static String buildResult(int reason, int operation, BillingResult result) {
        return "reason " + reason + ", operation " + operation + ", " + result;
    }
}
