/*
 * Erases NFC tags by writing an NDEF message that holds one empty record to any NDEF-capable tag
 * scanned while this screen is in front. onCreate applies the saved language and shows the scan
 * animation. onResume and onPause turn foreground dispatch on and off so that scanned tags come
 * back to onNewIntent, which writes the tag and swaps in the done or error animation. Leaving
 * through back or the up arrow may first load or show an interstitial ad, depending on network,
 * premium status and the ad settings.
 */
package nfctag.reader.nfctag.writer.ngctag.task;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.nfc.FormatException;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.Ndef;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import androidx.appcompat.app.AppCompatActivity;

import config.AdConfig;

import java.io.IOException;

import app.tasks.listeners.AdLoadCallback;

import locale.LocaleHelper;

import ads.AdUtils;

public class EraseTagActivity extends AppCompatActivity {

    /**
     * Null until an ad has been loaded into it; onBackPressed shows it only when it is set.
     */
    public InterstitialAd interstitialAd;
    /**
     * True between onResume and onPause.
     */
    public boolean isForeground = true;
    public NfcAdapter nfcAdapter;

    public LottieAnimationView scanAnimation, doneAnimation,errorAnimation;

    public TextView statusText;


    public final void onCreate(Bundle savedInstanceState) {
        // The saved language, "en" when none is stored, is applied before setContentView so the
        // layout is inflated in that locale.
        super.onCreate(savedInstanceState);  SharedPreferences generalpref = getApplicationContext().getSharedPreferences("AppSettingPref", MODE_PRIVATE);
        SharedPreferences.Editor generaleditor = generalpref.edit();

        String languageToLoad = generalpref.getString("languageCode","en");

        LocaleHelper.setLocale(this, languageToLoad);
        setContentView(R.layout.activity_erase_tag);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().show();

         scanAnimation = findViewById(R.id.animation_view_scan);
         doneAnimation = findViewById(R.id.animation_view_done);
         errorAnimation = findViewById(R.id.animation_error);

        // Only the scan animation is visible until a tag has been processed.
        scanAnimation.setVisibility(View.VISIBLE);

        doneAnimation.setVisibility(View.GONE);

        errorAnimation.setVisibility(View.GONE);


        statusText = findViewById(R.id.tvTextStatus);

        nfcAdapter = NfcAdapter.getDefaultAdapter(this);

    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Get the NFC tag object from the intent
        Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        Log.d("TAG", "onNewIntent: "+intent.getAction());

        // Intents that carry no tag extra are ignored.
        if (tag != null) {
            // Tag detected
            // Write the empty NDEF message to the tag
            statusText.setText("Detect");
            Toast.makeText(this, "Detect", Toast.LENGTH_SHORT).show();
            // Ndef.get returns null for tags without NDEF support; then only the "Detect" text and
            // toast appear and nothing is written.
            Ndef ndef = Ndef.get(tag);
            if (ndef != null) {
                try {
                    // Connect to the tag
                    ndef.connect();

                    // Write an empty NDEF message to the tag
                    NdefRecord emptyRecord = new NdefRecord(NdefRecord.TNF_EMPTY, null, null, null);
                    // A message with a single TNF_EMPTY record replaces whatever the tag held,
                    // leaving it NDEF-formatted but empty.
                    NdefMessage emptyNdefMessage = new NdefMessage(emptyRecord);
                    ndef.writeNdefMessage(emptyNdefMessage);

                    // Close the connection to the tag
                    ndef.close();

                    // Tag content has been erased

                    // Hide the scan animation
                    statusText.setText("Successfully Erase");
                    scanAnimation.setVisibility(View.GONE);

                    // Show the check mark image
                    doneAnimation.setVisibility(View.VISIBLE);
                    doneAnimation.playAnimation();

                    errorAnimation.setVisibility(View.GONE);

                } catch (IOException | FormatException e) {
                    // Write errors and lost connections land here; the connection is closed so the
                    // same tag can be retried by scanning it again.
                    e.printStackTrace();
                    try {
                        ndef.close();
                    } catch (IOException closeError) {
                        closeError.printStackTrace();
                    }
                    // Failed to erase tag content

                    // Hide the scan animation
                    statusText.setText("Failed Erase Try Again..");
                    errorAnimation.setVisibility(View.VISIBLE);

                    scanAnimation.setVisibility(View.GONE);

                    // Hide the check mark image
                    doneAnimation.setVisibility(View.GONE);
                    errorAnimation.playAnimation();

                }
            }
        }
    }

    @Override
    public final void onPause() {
        isForeground =false;
        AdUtils.dismissAdLoading();
        // Dispatch is switched off and any ad loading indicator is dismissed before super.onPause,
        // so neither outlives the visible screen.
        if (nfcAdapter != null) {
            nfcAdapter.disableForegroundDispatch(this);
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();

        IntentFilter tech = new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED);
        IntentFilter tag = new IntentFilter(NfcAdapter.ACTION_TAG_DISCOVERED);
        IntentFilter ndef = new IntentFilter(NfcAdapter.ACTION_NDEF_DISCOVERED);

        IntentFilter[] intentFiltersArray = new IntentFilter[] {
                tech,tag,ndef
        };

        int flag = 0;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // From Android S the flag must state mutability, and it stays mutable so the NFC
            // system can attach the tag extras.
            flag = PendingIntent.FLAG_MUTABLE; // **NOT immutable.**

        } else {
            flag = PendingIntent.FLAG_ONE_SHOT;
        }

        // SINGLE_TOP makes a dispatched tag reach this running instance through onNewIntent
        // instead of starting a new copy.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP),
                flag);

        if (nfcAdapter != null) {
            nfcAdapter.enableForegroundDispatch(this, pendingIntent, intentFiltersArray, null);
        }
        isForeground =true;
    }



    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public final void onBackPressed() {
        // The activity finishes straight away when offline, for premium users, or when
        // interstitials are switched off; only the remaining case can involve an ad.
        if (AdUtils.isOnline(this) && !AdUtils.isPremium(this)) {
            if (AdConfig.showInterstitial) {
                if (interstitialAd == null) {
                    // An interstitialCount of 0 means no cap; with a cap of 3 and 3 ads already
                    // shown, the activity finishes without loading an ad.
                    if (AdConfig.interstitialCount == 0 || AdConfig.interstitialShownCount < AdConfig.interstitialCount) {
                        AdUtils.showAdLoading(this);
                        AdRequest adRequest = new AdRequest.Builder().build();
                        // This path does not call finish, so the activity stays open while the ad
                        // loads.
                        InterstitialAd.load(this, "ca-app-pub-0000000000000000/0000000000",
                                adRequest, new AdLoadCallback(this, 2));
                    } else {
                        finish();
                    }
                } else {
                    interstitialAd.show(this);
                }
            } else {
                finish();
            }
        } else {
            finish();
        }
    }
}
