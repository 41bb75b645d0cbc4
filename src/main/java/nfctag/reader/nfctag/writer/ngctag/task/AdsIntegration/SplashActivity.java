/*
 * Acts as the launch screen. When online, it asks UMP for a consent-info update, with
 * SplashListener handling both outcomes, and queries the "SHSolu" config node for the app's entry
 * through InstallCountListener, which fills AdConfig. When offline, it goes straight to
 * showInterstitialOrContinue. That method either starts an interstitial load through
 * AdLoadCallback or calls openNextScreen, which opens MainActivity for premium users and
 * PurchaseActivity otherwise, then finishes the splash.
 */
package nfctag.reader.nfctag.writer.ngctag.task.AdsIntegration;

import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import androidx.appcompat.app.AppCompatActivity;

import config.AdConfig;

import java.util.concurrent.atomic.AtomicBoolean;

import app.tasks.listeners.AdLoadCallback;

import nfctag.reader.nfctag.writer.ngctag.task.MainActivity;
import nfctag.reader.nfctag.writer.ngctag.task.R;

import listeners.SplashListener;

import ads.AdUtils;

public class SplashActivity extends AppCompatActivity {

    public InterstitialAd interstitialAd;
    public final AtomicBoolean adRequested = new AtomicBoolean(false);
    /**
     * Public so InstallCountListener can write the updated install count through the same
     * reference.
     */
    public DatabaseReference configReference;
    public ConsentInformation consentInformation;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        configReference = FirebaseDatabase.getInstance().getReference().child("SHSolu");
        if (AdUtils.isOnline(this)) {
            ConsentRequestParameters.Builder params = new ConsentRequestParameters.Builder();
            // Tells the consent form the user is not tagged as under the age of consent.
            params.tagForUnderAgeOfConsent = false;
            ConsentRequestParameters consentRequest = new ConsentRequestParameters(params);
            consentInformation = UserMessagingPlatform.getConsentInformation(this);
            consentInformation.requestConsentInfoUpdate(this, consentRequest, new SplashListener(this), new SplashListener(this));

            SplashListener initInstall = new SplashListener(this);
            // One-element arrays let the listener write results back; until it runs, they keep 0
            // and the initial key.
            int[] installCount = {0};
            String[] keyId = {""};
            configReference.orderByChild("appName").equalTo("NFCTool").addListenerForSingleValueEvent(new InstallCountListener(this, installCount, keyId, initInstall));
        } else {
            showInterstitialOrContinue();
        }

    }

    public void showInterstitialOrContinue() {
        // The checks run in order, and each one skips the ad: offline or premium, interstitials
        // switched off, an ad already held, then the cap reached.
        if (!AdUtils.isOnline(this) || AdUtils.isPremium(this)) {
            openNextScreen();
            return;
        }
        if (!AdConfig.showInterstitial) {
            openNextScreen();
            return;
        }
        // An ad already held is not shown here; the method just moves on.
        if (interstitialAd != null) {
            openNextScreen();
            return;
        }
        // A cap of 0 means no limit. For example, with a cap of 3 and 3 already shown, it moves
        // on; with a cap of 0, it always loads.
        if (AdConfig.interstitialCount != 0) {
            if (AdConfig.interstitialShownCount >= AdConfig.interstitialCount) {
                openNextScreen();
                return;
            }
        }

        // The load is asynchronous; AdLoadCallback with code 1 carries on from here once the ad
        // loads or fails.
        InterstitialAd.load(
                SplashActivity.this,
                "YOUR_AD_UNIT_ID",
                new AdRequest.Builder().build(),
                new AdLoadCallback(this, 1));
    }

    public void openNextScreen() {
        if (AdUtils.isPremium(SplashActivity.this)) {
            Intent intent = new Intent(SplashActivity.this, MainActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(SplashActivity.this, PurchaseActivity.class);
            startActivity(intent);
        }
        // finish removes the splash from the back stack, so back from the next screen does not
        // return here.
        finish();
    }

}
