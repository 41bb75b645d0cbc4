/*
 * Routes the end of an interstitial ad back to the screen that showed it. Each instance pairs an
 * index with the load callback: the index picks the screen type, and the callback's owner field is
 * cast to that type. When the ad is dismissed, the static shown counter in AdConfig goes up and
 * the owner finishes (the splash opens its next screen instead). The owner's interstitialAd
 * reference is then cleared and the count is logged. When the ad fails to show, the reference is
 * cleared and the owner finishes or moves on without counting. The ad appearing triggers nothing.
 */
package app.tasks.listeners;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import config.AdConfig;
import ads.AdUtils;

import nfctag.reader.nfctag.writer.ngctag.task.AddTagTaskActivity;
import nfctag.reader.nfctag.writer.ngctag.task.AdsIntegration.SplashActivity;
import nfctag.reader.nfctag.writer.ngctag.task.EraseTagActivity;
import nfctag.reader.nfctag.writer.ngctag.task.ReadTagActivity;
import nfctag.reader.nfctag.writer.ngctag.task.TagHistoryActivity;
import nfctag.reader.nfctag.writer.ngctag.task.WriteTagMenuActivity;

/**
 * The index and the callback must agree. If the callback is not an AdLoadCallback, or its owner is
 * not the activity type the index names, the cast throws ClassCastException; on dismissal the
 * counter has already been incremented by then.
 */
public final class AdCallback extends FullScreenContentCallback {

    /**
     * Selects the owner type: 0 AddTagTaskActivity, 1 SplashActivity, 2 EraseTagActivity, 3
     * ReadTagActivity, 4 TagHistoryActivity. Any other value, negatives included, means
     * WriteTagMenuActivity.
     */
    public final int index;
    /**
     * Held as the SDK load callback, but only ever read after a cast to AdLoadCallback, for its
     * owner field.
     */
    public final InterstitialAdLoadCallback callback;

    public AdCallback(InterstitialAdLoadCallback callback, int index) {
        super();
        this.index = index;
        this.callback = callback;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        int i = this.index;
        InterstitialAdLoadCallback callback = this.callback;
        switch (i) {

            case 0:
                // Only dismissal advances interstitialShownCount; a failed show leaves it unchanged.
                AdConfig.interstitialShownCount++;
                AdLoadCallback addTaskCallback = (AdLoadCallback) callback;
                ((AddTagTaskActivity) addTaskCallback.owner).finish();
                ((AddTagTaskActivity) addTaskCallback.owner).interstitialAd = null;
                // Logs the session tag and the updated count on two lines at error level; the
                // splash case logs the same under a lower-case tag.
                Log.e("AA", AdConfig.sessionTag + "\n" + AdConfig.interstitialShownCount);
                return;
            // The splash is not finished here. openNextScreen moves on first, and the ad reference
            // is cleared after it.
            case 1:
                AdConfig.interstitialShownCount++;
                ((SplashActivity) ((AdLoadCallback) callback).owner).openNextScreen();
                ((SplashActivity) ((AdLoadCallback) callback).owner).interstitialAd = null;
                Log.e("aa", AdConfig.sessionTag + "\n" + AdConfig.interstitialShownCount);
                return;
            case 2:
                AdConfig.interstitialShownCount++;
                AdLoadCallback eraseCallback = (AdLoadCallback) callback;
                ((EraseTagActivity) eraseCallback.owner).finish();
                ((EraseTagActivity) eraseCallback.owner).interstitialAd = null;
                Log.e("AA", AdConfig.sessionTag + "\n" + AdConfig.interstitialShownCount);
                return;
            case 3:
                AdConfig.interstitialShownCount++;
                AdLoadCallback readCallback = (AdLoadCallback) callback;
                ((ReadTagActivity) readCallback.owner).finish();
                ((ReadTagActivity) readCallback.owner).interstitialAd = null;
                Log.e("AA", AdConfig.sessionTag + "\n" + AdConfig.interstitialShownCount);
                return;
            case 4:
                AdConfig.interstitialShownCount++;
                AdLoadCallback historyCallback = (AdLoadCallback) callback;
                ((TagHistoryActivity) historyCallback.owner).finish();
                ((TagHistoryActivity) historyCallback.owner).interstitialAd = null;
                Log.e("AA", AdConfig.sessionTag + "\n" + AdConfig.interstitialShownCount);
                return;
            // Catches every index outside 0 to 4, so a wrong index lands on WriteTagMenuActivity
            // and its cast.
            default:
                AdConfig.interstitialShownCount++;
                AdLoadCallback writeMenuCallback = (AdLoadCallback) callback;
                ((WriteTagMenuActivity) writeMenuCallback.owner).finish();
                ((WriteTagMenuActivity) writeMenuCallback.owner).interstitialAd = null;
                Log.e("AA", AdConfig.sessionTag + "\n" + AdConfig.interstitialShownCount);
        }
    }

    /**
     * On a failed show the ad is cleared, AdUtils.dismissAdLoading() runs, and then the owner
     * finishes. The splash skips that call and simply moves on.
     */
    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        int i = this.index;
        InterstitialAdLoadCallback callback = this.callback;

        switch (i) {
            case 0:
                AdLoadCallback addTaskCallback = (AdLoadCallback) callback;
                ((AddTagTaskActivity) addTaskCallback.owner).interstitialAd = null;
                AdUtils.dismissAdLoading();
                ((AddTagTaskActivity) addTaskCallback.owner).finish();
                return;
            case 1:
                SplashActivity splashActivity = (SplashActivity) ((AdLoadCallback) callback).owner;
                splashActivity.interstitialAd = null;
                splashActivity.openNextScreen();
                return;
            case 2:
                AdLoadCallback eraseCallback = (AdLoadCallback) callback;
                ((EraseTagActivity) eraseCallback.owner).interstitialAd = null;
                AdUtils.dismissAdLoading();
                ((EraseTagActivity) eraseCallback.owner).finish();
                return;
            case 3:
                AdLoadCallback readCallback = (AdLoadCallback) callback;
                ((ReadTagActivity) readCallback.owner).interstitialAd = null;
                AdUtils.dismissAdLoading();
                ((ReadTagActivity) readCallback.owner).finish();
                return;
            case 4:
                AdLoadCallback historyCallback = (AdLoadCallback) callback;
                ((TagHistoryActivity) historyCallback.owner).interstitialAd = null;
                AdUtils.dismissAdLoading();
                ((TagHistoryActivity) historyCallback.owner).finish();
                return;
            // Uses the same fallback as dismissal: any index outside 0 to 4 means
            // WriteTagMenuActivity.
            default:
                AdLoadCallback writeMenuCallback = (AdLoadCallback) callback;
                ((WriteTagMenuActivity) writeMenuCallback.owner).interstitialAd = null;
                AdUtils.dismissAdLoading();
                ((WriteTagMenuActivity) writeMenuCallback.owner).finish();
        }
    }

    /**
     * The ad appearing changes nothing here; counting and clearing wait for dismissal or a failed
     * show.
     */
    @Override
    public final void onAdShowedFullScreenContent() {
    }
}
