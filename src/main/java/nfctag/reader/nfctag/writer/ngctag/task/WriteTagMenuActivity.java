/*
 * Shows a menu of ten buttons for choosing content to write, with an optional ad container and an
 * interstitial offered when the user leaves. Each button gets a WriteMenuClickListener with its
 * own index. Back and up both go through onBackPressed, which chooses between finishing, loading
 * an interstitial and showing one already held. This class never assigns interstitialAd or adView;
 * it only reads, shows, pauses, resumes or destroys them.
 */
package nfctag.reader.nfctag.writer.ngctag.task;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import androidx.appcompat.app.AppCompatActivity;

import config.AdConfig;

import app.tasks.listeners.AdLoadCallback;
import app.tasks.listeners.PostedRunnable;
import app.tasks.listeners.WriteMenuClickListener;

import locale.LocaleHelper;

import ads.AdUtils;

public class WriteTagMenuActivity extends AppCompatActivity {
    public InterstitialAd interstitialAd;
    public AdView adView;
    public FrameLayout adContainer;
    public RelativeLayout simpleTextButton, websiteButton, mailButton, locationButton, wifiButton, contactButton, addressButton, phoneButton, socialNetworkButton, smsButton;

    /**
     * Base for the indices given to the listeners and the load callback. Because it is 0, each
     * offset is the index itself.
     */
    public static final int DEFAULT_INDEX = 0;
    /**
     * True between onResume and onPause, and true before the first resume as well.
     */
    public boolean isResumed = true;

    /**
     * Finishes at once when offline, when AdUtils reports premium, or when
     * AdConfig.showInterstitial is false.
     */
    @Override
    public final void onBackPressed() {
        if (AdUtils.isOnline(this) && !AdUtils.isPremium(this)) {
            if (AdConfig.showInterstitial) {
                if (interstitialAd == null) {
                    // A limit of 0 means no cap. Otherwise a load happens only while the shown
                    // count is below the limit: with limit 3, loads happen at counts 0, 1 and 2,
                    // and after that back simply finishes.
                    if (AdConfig.interstitialCount == 0 || AdConfig.interstitialShownCount < AdConfig.interstitialCount) {
                        // A loading indicator shows while the load runs, and onPause dismisses it
                        // if the activity leaves first.
                        AdUtils.showAdLoading(this);
                        AdRequest adRequest = new AdRequest.Builder().build();
                        // The callback receives this activity and index 5. This branch does not
                        // call finish itself.
                        InterstitialAd.load(this, "ca-app-pub-0000000000000000/0000000000", adRequest, new AdLoadCallback(this, DEFAULT_INDEX + 5));
                    } else {
                        finish();
                    }
                } else {
                    // A held ad is shown instead of finishing. The field is never cleared here, so
                    // later back presses take this branch again rather than loading.
                    interstitialAd.show(this);
                }
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("AppSettingPref", MODE_PRIVATE);
        SharedPreferences.Editor prfsEditor = prefs.edit();
        String code = prefs.getString("languageCode", "en");
        LocaleHelper.setLocale(this, code);
        setContentView(R.layout.activity_write_tag_menu);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().show();

        adContainer = findViewById(R.id.ad_view_container);
        // The native ad is requested only when online and only if AdConfig allows it. Work for
        // index 18 is posted to the container's queue instead of running inline.
        if (AdUtils.isOnline(this) && AdConfig.showNative) {
            adContainer.post(
                    new PostedRunnable(this, 18));
        }
        simpleTextButton = findViewById(R.id.btnSimpleText);
        websiteButton = findViewById(R.id.btnWebsite);
        mailButton = findViewById(R.id.btnMail);
        locationButton = findViewById(R.id.btnLocation);
        wifiButton = findViewById(R.id.btnWifi);
        contactButton = findViewById(R.id.btnContact);
        addressButton = findViewById(R.id.btnAddress);
        phoneButton = findViewById(R.id.btnPhone);
        socialNetworkButton = findViewById(R.id.btnSocialNetwork);
        smsButton = findViewById(R.id.btnSMS);
        // Each button gets a distinct index from 0 to 9. SMS is 0 and social network is 1, while
        // the rest run from 2 to 9, simple text through address.
        simpleTextButton.setOnClickListener(new WriteMenuClickListener(this, DEFAULT_INDEX + 2));
        mailButton.setOnClickListener(new WriteMenuClickListener(this, DEFAULT_INDEX + 3));
        phoneButton.setOnClickListener(new WriteMenuClickListener(this, DEFAULT_INDEX + 4));
        websiteButton.setOnClickListener(new WriteMenuClickListener(this, DEFAULT_INDEX + 5));
        locationButton.setOnClickListener(new WriteMenuClickListener(this, DEFAULT_INDEX + 6));
        wifiButton.setOnClickListener(new WriteMenuClickListener(this, DEFAULT_INDEX + 7));
        contactButton.setOnClickListener(new WriteMenuClickListener(this, DEFAULT_INDEX + 8));
        addressButton.setOnClickListener(new WriteMenuClickListener(this, DEFAULT_INDEX + 9));
        smsButton.setOnClickListener(new WriteMenuClickListener(this, DEFAULT_INDEX + 0));
        socialNetworkButton.setOnClickListener(new WriteMenuClickListener(this, DEFAULT_INDEX + 1));
    }

    /**
     * Routes the up arrow through onBackPressed, so it triggers the same interstitial logic as
     * back.
     */
    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public final void onDestroy() {
        // adView is destroyed before super.onDestroy, but only if something has assigned it.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        // Cleared first, and the ad loading indicator is dismissed, so the activity is marked as
        // not in front while pausing.
        isResumed = false;
        AdUtils.dismissAdLoading();
        if (adView != null) adView.pause();
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (adView != null) adView.resume();
        isResumed = true;
    }

}
