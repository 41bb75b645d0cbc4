/*
 * Listens for the consent information update on the splash screen and moves on to the interstitial
 * step whether the update succeeds or fails.
 */
package listeners;

import com.google.android.ump.ConsentInformation;

import nfctag.reader.nfctag.writer.ngctag.task.AdsIntegration.SplashActivity;

public final class SplashListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener, ConsentInformation.OnConsentInfoUpdateFailureListener {
    public final SplashActivity activity;

    public SplashListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        goOn();
    }

    @Override
    public void onConsentInfoUpdateFailure(Object formError) {
        goOn();
    }

    // Success and failure may both come: the splash goes on once.
    private void goOn() {
        // compareAndSet changes adRequested from false to true in one atomic step, so only the
        // first call gets through, even across threads; every later call finds true and does
        // nothing.
        if (activity.adRequested.compareAndSet(false, true)) {
            activity.showInterstitialOrContinue();
        }
    }
}
