/*
 * Shows an exit confirmation with yes, no and rate buttons, each wired to ExitScreenClickListener
 * with codes 0, 1 and 2. A banner is requested only when the device is online and
 * AdConfig.showBanner is set. adView stays null until something assigns it, so the lifecycle
 * methods forward resume, pause and destroy only when it is set.
 */
package nfctag.reader.nfctag.writer.ngctag.task.AdsIntegration;

import android.os.Bundle;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.tasks.listeners.PostedRunnable;

import com.google.android.gms.ads.AdView;

import androidx.appcompat.app.AppCompatActivity;

import config.AdConfig;

import nfctag.reader.nfctag.writer.ngctag.task.R;

import listeners.ExitScreenClickListener;

import ads.AdUtils;

public class ExitScreen extends AppCompatActivity {
    /**
     * Set to 0 in the static block below.
     */
    public static final int DEFAULT_VALUE;
    public FrameLayout adContainer;
    public AdView adView;

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit_screen);
        adContainer = findViewById(R.id.ad_view_container);

        if (AdUtils.isOnline(this)) {
            if (AdConfig.showBanner) {
                // Posting to the container puts the banner work on its message queue, so it runs
                // after onCreate returns and not inside it.
                adContainer.post(new PostedRunnable(this, 15));
            }
        }


        LinearLayout btnRate = findViewById(R.id.btnRateApp);
        Button btnYes = findViewById(R.id.btnYes);
        Button btnNo = findViewById(R.id.btnNo);

        btnYes.setOnClickListener(new ExitScreenClickListener(this, 0));
        btnNo.setOnClickListener(new ExitScreenClickListener(this, 1));
        btnRate.setOnClickListener(new ExitScreenClickListener(this, 2));


    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onPause() {
        // The ad is paused before super.onPause, and destroyed before super.onDestroy, so it stops
        // while the activity is still valid.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

}
