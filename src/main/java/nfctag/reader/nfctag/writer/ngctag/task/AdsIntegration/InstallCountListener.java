/*
 * Receives the one-shot result of SplashActivity's query for config entries with a matching
 * appName. For each matching child, it copies the ad switches into the global AdConfig, resets the
 * shown counter, forces every ad off for premium users, and stores the install count and key in
 * one-element arrays shared with the caller. After the loop, on a device's first launch, it writes
 * installCount + 1 back under that key and passes success to SuccessListener with code 24. When
 * several children match, the last one's values win.
 */
package nfctag.reader.nfctag.writer.ngctag.task.AdsIntegration;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import config.AdConfig;

import java.util.HashMap;
import java.util.Iterator;

import listeners.SplashListener;

import callbacks.SuccessListener;

import ads.AdUtils;

public final class InstallCountListener implements ValueEventListener {
    public final SplashActivity activity;
    /**
     * One-element arrays owned by SplashActivity, so the result written here is visible to the
     * caller after the callback.
     */
    public final int[] installCounts;
    public final String[] keys;
    public final SplashListener listener;


    @Override
    public final void onDataChange(DataSnapshot snapshot) {
        Iterator<DataSnapshot> iterator = snapshot.getChildren().iterator();
        while (iterator.hasNext()) {
            DataSnapshot dataSnapshot = iterator.next();

            DataModel.Data data = dataSnapshot.getValue(DataModel.Data.class);
            AdConfig.showBanner = data.isShowBanner();
            AdConfig.showInterstitial = data.isShowInterstitial();
            AdConfig.showNative = data.isShowNative();
            AdConfig.interstitialCount = data.getInterstitialCount();
            // Restarts the interstitial count at 0 each time remote limits are applied, so the cap
            // is counted fresh.
            AdConfig.interstitialShownCount = 0;
            // The premium check runs after the remote values are copied, so a premium user always
            // ends with all three switches off whatever the database says.
            if (AdUtils.isPremium(this.activity.getApplicationContext())) {
                AdConfig.showBanner = false;
                AdConfig.showInterstitial = false;
                AdConfig.showNative = false;
            }
            installCounts[0] = data.getInstallCount();
            keys[0] = dataSnapshot.getKey();
            Log.e("CCC", AdConfig.showBanner + " " + AdConfig.showInterstitial + " " + AdConfig.showNative + "  " + AdConfig.interstitialCount + " " + keys[0] + "  " + installCounts[0]);

        }
        // If the snapshot has no children, these keep the values the caller put in the arrays.
        String keyId = keys[0];
        int count = installCounts[0];
        SplashActivity c = listener.activity;
        SharedPreferences cPref = c.getSharedPreferences("FirstTime", Context.MODE_PRIVATE);
        // The "FirstTime" flag defaults to true and is only read here; this method never clears
        // it.
        if (cPref.getBoolean("FirstTime", true)) {
            Log.e("CCC", count + "");
            HashMap<String, Object> input = new HashMap<>();
            // Example: a stored installCount of 41 is written back as 42.
            input.put("installCount", count + 1);
            c.configReference.child(keyId).updateChildren(input).addOnSuccessListener(new SuccessListener(listener, 24));
        }
    }


    public InstallCountListener(SplashActivity activity2, int[] installCounts, String[] keys, SplashListener listener1) {
        activity = activity2;
        this.installCounts = installCounts;
        this.keys = keys;
        listener = listener1;
    }

    
    @Override
    public final void onCancelled(DatabaseError error) {
        // On a cancelled read, the error is only printed; this listener triggers no other action.
        System.out.println("The read failed: " + error.getMessage());

    }
}
