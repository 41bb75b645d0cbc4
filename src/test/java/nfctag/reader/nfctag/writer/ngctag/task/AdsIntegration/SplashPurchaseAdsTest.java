/*
 * Drives the splash, purchase and ad flow under Robolectric. The splash reads remote ad settings
 * into the static AdConfig fields and counts a first install. The purchase screen turns a
 * delivered purchase into the isPremium preference, and other screens show banners and back-press
 * interstitials as those settings allow. AdConfig, InterstitialAd and AdUtils keep static state
 * across tests, so reset restores it before each one. Screens starts activities, returns the one
 * started next, and idles wherever a callback or queued work must finish before an assertion.
 */
package nfctag.reader.nfctag.writer.ngctag.task.AdsIntegration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.FrameLayout;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.List;

import ads.AdUtils;
import billing.BillingResults;
import config.AdConfig;
import nfctag.reader.nfctag.writer.ngctag.task.AddTagTaskActivity;
import nfctag.reader.nfctag.writer.ngctag.task.ChangeLanguageActivity;
import nfctag.reader.nfctag.writer.ngctag.task.EraseTagActivity;
import nfctag.reader.nfctag.writer.ngctag.task.MainActivity;
import nfctag.reader.nfctag.writer.ngctag.task.ReadTagActivity;
import nfctag.reader.nfctag.writer.ngctag.task.Screens;
import nfctag.reader.nfctag.writer.ngctag.task.TagHistoryActivity;
import nfctag.reader.nfctag.writer.ngctag.task.WriteTagMenuActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashPurchaseAdsTest {
    /**
     * Screens whose back press goes through the interstitial path checked below.
     */
    private static final Class<?>[] BACK_SCREENS = {ReadTagActivity.class, TagHistoryActivity.class,
            EraseTagActivity.class, AddTagTaskActivity.class, WriteTagMenuActivity.class};
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void reset() {
        // Without this, static ad state would leak from one test into the next.
        AdConfig.showBanner = AdConfig.showInterstitial = AdConfig.showNative = false;
        AdConfig.interstitialCount = AdConfig.interstitialShownCount = 0;
        InterstitialAd.failLoad = InterstitialAd.failShow = false;
        AdUtils.loadingDialog = null;
    }

    private Activity launch(Class<?> type) {
        return Screens.launch(new Intent(app, type));
    }

    private void offline() {
        // With no active network, the app treats the device as offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    private void premium() {
        // Sets the premium flag in the preference file the app checks; commit writes it before the
        // next screen launches.
        app.getSharedPreferences("isPremium_const", Context.MODE_PRIVATE).edit().putBoolean("isPremium", true).commit();
    }

    // The remote entry's installCount, read through the database stand-in.
    private static int installCount() {
        // Stays -1 if the listener never fires; the array lets the callback write into it.
        int[] count = {-1};
        FirebaseDatabase.getInstance().getReference().child("SHSolu").child("nfctool").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                count[0] = snapshot.getValue(DataModel.Data.class).installCount;
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        // The value callback runs only once pending work has been idled.
        Screens.idle();
        return count[0];
    }

    @Test
    public void onlineSplashReadsRemoteConfigAndCountsTheDeviceOnce() {
        int before = installCount();
        // The first online launch reaches the purchase screen with the remote settings applied:
        // banner and interstitial on, native off, and a limit of 3.
        assertTrue(Screens.next(Screens.launch(Screens.launcherIntent())) instanceof PurchaseActivity);
        assertTrue(AdConfig.showBanner && AdConfig.showInterstitial && !AdConfig.showNative);
        assertEquals(3, AdConfig.interstitialCount);
        // The install is counted exactly once, and the FirstTime preference flips to false.
        assertEquals(before + 1, installCount());
        assertFalse(app.getSharedPreferences("FirstTime", Context.MODE_PRIVATE).getBoolean("FirstTime", true));

        // A second launch finds FirstTime already false and does not count again.
        assertTrue(Screens.next(Screens.launch(Screens.launcherIntent())) instanceof PurchaseActivity);
        assertEquals(before + 1, installCount());
    }

    @Test
    public void offlineSplashGoesStraightOn() {
        offline();
        int before = installCount();
        assertTrue(Screens.next(Screens.launch(Screens.launcherIntent())) instanceof PurchaseActivity);
        // Offline, the flags stay as reset left them and the remote count is unchanged.
        assertFalse(AdConfig.showBanner || AdConfig.showInterstitial);
        assertEquals(before, installCount());
    }

    @Test
    public void purchaseScreenSellsNothingAndContinues() {
        PurchaseActivity purchase = (PurchaseActivity) launch(PurchaseActivity.class);
        // With billing unavailable, buying shows only the toast, and the offer stays visible and
        // unbought.
        purchase.buyNowButton.performClick();
        Screens.idle();
        assertEquals("Billing service unavailable", ShadowToast.getTextOfLatestToast());
        assertFalse(AdUtils.isPremium(app));
        assertEquals(View.VISIBLE, purchase.buyLayout.getVisibility());
        assertEquals("Continue", purchase.continueButton.getText().toString());

        purchase.continueButton.performClick();
        // Continue leads on to the main screen without a purchase.
        assertTrue(Screens.next(purchase) instanceof MainActivity);
    }

    @Test
    public void storeBroadcastGrantsNothing() {
        PurchaseActivity purchase = (PurchaseActivity) launch(PurchaseActivity.class);
        // A broadcast alone grants nothing; in these tests premium comes only through
        // onPurchasesUpdated.
        app.sendBroadcast(new Intent("com.android.vending.billing.PURCHASES_UPDATED").putExtra("responseCode", 7));
        Screens.idle();
        assertFalse(AdUtils.isPremium(app));
        assertEquals(View.VISIBLE, purchase.buyLayout.getVisibility());
    }

    @Test
    public void deliveredPurchaseGrantsPremiumAndNextLaunchSkipsTheOffer() throws Exception {
        AdConfig.showBanner = AdConfig.showInterstitial = AdConfig.showNative = true;
        PurchaseActivity purchase = (PurchaseActivity) launch(PurchaseActivity.class);
        // Both purchases use the screen's own productId, and only purchaseState differs between
        // them.
        String json = "{\"productId\":\"" + purchase.productId + "\",\"purchaseState\":";
        purchase.onPurchasesUpdated(BillingResults.OK, List.of(new Purchase(json + "4}")));
        assertFalse("a pending purchase grants nothing", AdUtils.isPremium(app));

        // State 0 grants premium, relabels the button, hides the offer and switches every ad flag
        // off.
        purchase.onPurchasesUpdated(BillingResults.OK, List.of(new Purchase(json + "0}")));
        assertTrue(AdUtils.isPremium(app));
        assertEquals("Get Start", purchase.continueButton.getText().toString());
        assertEquals(View.INVISIBLE, purchase.buyLayout.getVisibility());
        assertFalse(AdConfig.showBanner || AdConfig.showInterstitial || AdConfig.showNative);

        // A premium launch skips the purchase screen and leaves the ad flags off even after the
        // remote read.
        assertTrue(Screens.next(Screens.launch(Screens.launcherIntent())) instanceof MainActivity);
        assertFalse("premium clears the remote config", AdConfig.showBanner || AdConfig.showInterstitial);
    }

    private static void assertBanner(FrameLayout container, AdView adView) {
        assertSame(adView, container.getChildAt(0));
        // A non-null request shows the banner was loaded, not just attached to the container.
        assertNotNull(adView.request);
    }

    @Test
    public void bannersLoadWhereTheConfigAllows() {
        AdConfig.showBanner = true;
        ReadTagActivity read = (ReadTagActivity) launch(ReadTagActivity.class);
        assertBanner(read.adContainer, read.adView);
        ExitScreen exit = (ExitScreen) launch(ExitScreen.class);
        assertBanner(exit.adContainer, exit.adView);
        ChangeLanguageActivity language = (ChangeLanguageActivity) launch(ChangeLanguageActivity.class);
        assertBanner(language.adContainer, language.adView);
        // The menu screen does not show its banner on showBanner alone; it shows one only once
        // showNative is also on.
        assertNull("the menu follows the native switch", ((WriteTagMenuActivity) launch(WriteTagMenuActivity.class)).adView);
        AdConfig.showNative = true;
        WriteTagMenuActivity menu = (WriteTagMenuActivity) launch(WriteTagMenuActivity.class);
        assertBanner(menu.adContainer, menu.adView);

        AdConfig.showBanner = false;
        assertNull(((ReadTagActivity) launch(ReadTagActivity.class)).adView);
    }

    // Launches the screen and presses back: loads says whether an interstitial is loaded behind the
    // loading dialog, counted whether it is counted as shown. Either way the screen closes.
    private void back(Class<?> type, boolean loads, int counted) {
        // Taking a snapshot here lets the last check measure only the change this one back press
        // causes.
        int shown = AdConfig.interstitialShownCount;
        Activity screen = launch(type);
        screen.onBackPressed();
        // While an ad loads, the dialog shows and the screen is not yet finishing; without an ad,
        // the screen finishes at once.
        assertEquals(type.getSimpleName(), loads, AdUtils.loadingDialog != null && AdUtils.loadingDialog.isShowing());
        assertEquals(type.getSimpleName(), !loads, screen.isFinishing());
        // After idling, the screen has finished either way and the dialog has been dismissed and
        // cleared.
        Screens.idle();
        assertTrue(type.getSimpleName(), screen.isFinishing());
        assertNull(AdUtils.loadingDialog);
        assertEquals(type.getSimpleName(), shown + counted, AdConfig.interstitialShownCount);
    }

    @Test
    public void backShowsAnInterstitialUntilTheRemoteLimit() {
        AdConfig.showInterstitial = true;
        for (Class<?> type : BACK_SCREENS) {
            // A limit of 0 does not stop the ad even with 5 already shown, and the count moves to
            // 6.
            AdConfig.interstitialCount = 0;
            AdConfig.interstitialShownCount = 5;
            back(type, true, 1);
            // With a limit of 7, the ad shown at count 6 raises it to 7, which meets the limit, so
            // the third back press closes without an ad.
            AdConfig.interstitialCount = 7;
            back(type, true, 1);
            back(type, false, 0);
        }
    }

    @Test
    public void backJustClosesWithAdsOffForPremiumAndOffline() {
        for (Class<?> type : BACK_SCREENS) {
            // Interstitials are off after reset, so every screen just closes.
            back(type, false, 0);
        }
        AdConfig.showInterstitial = true;
        premium();
        for (Class<?> type : BACK_SCREENS) {
            back(type, false, 0);
        }
        // Clearing premium first leaves offline as the only reason no ad loads.
        app.getSharedPreferences("isPremium_const", Context.MODE_PRIVATE).edit().clear().commit();
        offline();
        for (Class<?> type : BACK_SCREENS) {
            back(type, false, 0);
        }
    }

    @Test
    public void failedLoadOrShowClosesTheScreenUncounted() {
        AdConfig.showInterstitial = true;
        // A failed load still shows the dialog first, then closes the screen without counting.
        InterstitialAd.failLoad = true;
        for (Class<?> type : BACK_SCREENS) {
            back(type, true, 0);
        }
        InterstitialAd.failLoad = false;
        // A load that succeeds but fails to show is also left uncounted.
        InterstitialAd.failShow = true;
        for (Class<?> type : BACK_SCREENS) {
            back(type, true, 0);
        }
    }
}
