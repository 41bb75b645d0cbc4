/*
 * Handles the result of one interstitial load for whichever screen started it. On success the ad
 * is stored on that screen and may be shown; on failure the ad is cleared and the screen leaves.
 * The ads SDK calls onAdLoaded or onAdFailedToLoad. onAdLoaded funnels into onAdReady, and both
 * switch on index to cast owner and set that screen's own interstitialAd field. After an ad is
 * stored, a new AdCallback is built from this callback and an index so the ad's full-screen events
 * reach the same kind of screen. The loading dialog from AdUtils.showAdLoading is closed here on
 * every path except the splash.
 */
package app.tasks.listeners;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import nfctag.reader.nfctag.writer.ngctag.task.AddTagTaskActivity;
import nfctag.reader.nfctag.writer.ngctag.task.AdsIntegration.SplashActivity;
import nfctag.reader.nfctag.writer.ngctag.task.EraseTagActivity;
import nfctag.reader.nfctag.writer.ngctag.task.ReadTagActivity;
import nfctag.reader.nfctag.writer.ngctag.task.TagHistoryActivity;
import nfctag.reader.nfctag.writer.ngctag.task.WriteTagMenuActivity;
import ads.AdUtils;

/**
 * Load callback for one interstitial, shared by six screens. index picks the owner type: 0
 * AddTagTask, 1 Splash, 2 EraseTag, 3 ReadTag, 4 TagHistory, and any other value WriteTagMenu.
 * owner must be that type or the casts throw ClassCastException.
 */
public final class AdLoadCallback extends InterstitialAdLoadCallback {
    /**
     * Set once and never changed, so every callback on this instance takes the same branch. Values
     * 0 to 4 have their own case and every other value takes the last one.
     */
    public final int index;
    /**
     * Held as AppCompatActivity and cast in each branch to reach that screen's interstitialAd
     * field and visibility flag.
     */
    public final AppCompatActivity owner;

    public AdLoadCallback(AppCompatActivity owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    /**
     * Stores the loaded ad on the owner, then may show it. Every screen except the splash calls
     * AdUtils.dismissAdLoading and shows the ad only while its resumed flag is set. An ad that
     * arrives after the user has left stays stored but is not shown.
     */
    public final void onAdReady(InterstitialAd interstitialAd) {
        InterstitialAd loadedAd = interstitialAd;
        switch (this.index) {
            case 0:
                AddTagTaskActivity activity = (AddTagTaskActivity) this.owner;
                activity.interstitialAd = loadedAd;
                // The dialog closes whether or not the ad is shown next.
                AdUtils.dismissAdLoading();
                // Each screen keeps its own flag for being in front, and the ad is shown over the
                // screen only while that flag is set.
                if (activity.isResumed) {
                    activity.interstitialAd.show(activity);
                }
                // AdCallback receives this callback, which carries the owner, together with the
                // same index, so the full-screen events map to the same screen type.
                loadedAd.setFullScreenContentCallback(new AdCallback(this, 0));
                return;
            case 1:
                // The splash shows the ad unconditionally and never calls dismissAdLoading.
                SplashActivity splashActivity = (SplashActivity) this.owner;
                splashActivity.interstitialAd = loadedAd;
                loadedAd.show(splashActivity);
                loadedAd.setFullScreenContentCallback(new AdCallback(this, 1));
                return;
            case 2:
                EraseTagActivity eraseTagActivity = (EraseTagActivity) this.owner;
                eraseTagActivity.interstitialAd = loadedAd;
                AdUtils.dismissAdLoading();
                // On EraseTagActivity this check reads isForeground; the other screens read
                // isResumed or resumed.
                if (eraseTagActivity.isForeground) {
                    eraseTagActivity.interstitialAd.show(eraseTagActivity);
                }
                loadedAd.setFullScreenContentCallback(new AdCallback(this, 2));
                return;
            case 3:
                ReadTagActivity readTagActivity = (ReadTagActivity) this.owner;
                readTagActivity.interstitialAd = loadedAd;
                AdUtils.dismissAdLoading();
                if (readTagActivity.resumed) {
                    readTagActivity.interstitialAd.show(readTagActivity);
                }
                loadedAd.setFullScreenContentCallback(new AdCallback(this, 3));
                return;
            case 4:
                TagHistoryActivity historyActivity = (TagHistoryActivity) this.owner;
                historyActivity.interstitialAd = loadedAd;
                AdUtils.dismissAdLoading();
                if (historyActivity.resumed) {
                    historyActivity.interstitialAd.show(historyActivity);
                }
                loadedAd.setFullScreenContentCallback(new AdCallback(this, 4));
                return;
            default:
                // An index of 7, for example, lands here and casts owner to WriteTagMenuActivity,
                // so owner must be that type.
                WriteTagMenuActivity writeMenuActivity = (WriteTagMenuActivity) this.owner;
                writeMenuActivity.interstitialAd = loadedAd;
                AdUtils.dismissAdLoading();
                if (writeMenuActivity.isResumed) {
                    writeMenuActivity.interstitialAd.show(writeMenuActivity);
                }
                // AdCallback always gets 5 here, even when this.index is some other value that
                // fell through to default.
                loadedAd.setFullScreenContentCallback(new AdCallback(this, 5));
                return;
        }
    }

    /**
     * The owner's ad field is cleared so a stale ad is never shown later. Screens other than the
     * splash finish themselves on failure. The splash moves on with openNextScreen instead, so
     * startup never waits on a failed ad.
     */
    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        LoadAdError error = loadAdError;
        switch (this.index) {
            case 0:
                AddTagTaskActivity addTagActivity = (AddTagTaskActivity) this.owner;
                addTagActivity.interstitialAd = null;
                AdUtils.dismissAdLoading();
                // The screen closes itself, so the user returns to whatever activity lies beneath
                // it.
                addTagActivity.finish();
                String.format("domain: %s, code: %d, message: %s", new Object[]{error.getDomain(), Integer.valueOf(error.getCode()), error.getMessage()});
                return;
            case 1:
                SplashActivity splashActivity = (SplashActivity) this.owner;
                splashActivity.interstitialAd = null;
                // The splash neither dismisses the loading dialog nor finishes here; leaving the
                // splash is left to openNextScreen.
                splashActivity.openNextScreen();
                return;
            case 2:
                EraseTagActivity eraseTagActivity = (EraseTagActivity) this.owner;
                eraseTagActivity.interstitialAd = null;
                // Every failure path except the splash closes the loading dialog before finishing,
                // as the success path does.
                AdUtils.dismissAdLoading();
                eraseTagActivity.finish();
                String.format("domain: %s, code: %d, message: %s", new Object[]{error.getDomain(), Integer.valueOf(error.getCode()), error.getMessage()});
                return;
            case 3:
                ReadTagActivity readTagActivity = (ReadTagActivity) this.owner;
                readTagActivity.interstitialAd = null;
                AdUtils.dismissAdLoading();
                readTagActivity.finish();
                String.format("domain: %s, code: %d, message: %s", new Object[]{error.getDomain(), Integer.valueOf(error.getCode()), error.getMessage()});
                return;
            case 4:
                TagHistoryActivity historyActivity = (TagHistoryActivity) this.owner;
                historyActivity.interstitialAd = null;
                AdUtils.dismissAdLoading();
                historyActivity.finish();
                String.format("domain: %s, code: %d, message: %s", new Object[]{error.getDomain(), Integer.valueOf(error.getCode()), error.getMessage()});
                return;
            default:
                WriteTagMenuActivity writeMenuActivity = (WriteTagMenuActivity) this.owner;
                writeMenuActivity.interstitialAd = null;
                AdUtils.dismissAdLoading();
                writeMenuActivity.finish();
                String.format("domain: %s, code: %d, message: %s", new Object[]{error.getDomain(), Integer.valueOf(error.getCode()), error.getMessage()});
                return;
        }
    }

    /**
     * Every index delegates to onAdReady, which does its own per-index dispatch.
     */
    @Override
    public final void onAdLoaded(InterstitialAd obj) {
        // The parameter is already an InterstitialAd, so each cast always succeeds and every
        // branch makes the same call.
        switch (this.index) {
            case 0:
                onAdReady((InterstitialAd) obj);
                return;
            case 1:
                onAdReady((InterstitialAd) obj);
                return;
            case 2:
                onAdReady((InterstitialAd) obj);
                return;
            case 3:
                onAdReady((InterstitialAd) obj);
                return;
            case 4:
                onAdReady((InterstitialAd) obj);
                return;
            default:
                onAdReady((InterstitialAd) obj);
                return;
        }
    }
}
