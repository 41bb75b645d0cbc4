/*
 * Builds the screen for adding a task to a tag: each task row opens a flow through a listener that
 * gets this activity and an integer code. The volume, brightness, Bluetooth and phone-call
 * settings are collected in dialogs built by the show methods. Each dialog is stored in the shared
 * dialog field, and its buttons get listeners that call back into this activity. The Bluetooth and
 * phone dialogs can also be reopened from the permission result once the matching runtime
 * permission is granted. Leaving the screen by back or by the toolbar arrow goes through one path,
 * which may load or show an interstitial ad before the activity finishes.
 */
package nfctag.reader.nfctag.writer.ngctag.task;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;

import androidx.cardview.widget.CardView;

import ads.AdUtils;

import callback.ItemClickCallback;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import compat.SeekBarCompat;

import config.AdConfig;

import java.util.ArrayList;

import model.AppItem;

import app.tasks.listeners.AdLoadCallback;
import app.tasks.listeners.BaseLanguageActivity;
import app.tasks.listeners.BrightnessConfirmListener;
import app.tasks.listeners.PhoneConfirmListener;
import app.tasks.listeners.SpinnerConfirmListener;
import app.tasks.listeners.TaskActionListener;
import app.tasks.listeners.VolumeConfirmListener;

/**
 * Lets the app list's click handler fill the package field; the item at the clicked position must
 * be an AppItem.
 */
public class AddTagTaskActivity extends BaseLanguageActivity implements ItemClickCallback {
    /**
     * Holds the dialog most recently built by a show method. Each show method overwrites it
     * without dismissing the one before, so listeners that read it reach only the newest dialog.
     */
    public Dialog dialog;
    public final String[] bluetoothPermission = {"android.permission.BLUETOOTH_CONNECT"};
    public final String[] callPermission = {"android.permission.CALL_PHONE"};
    /**
     * Nine entries in ascending order, from 15000 up to 1800000.
     */
    public final int[] screenTimeoutValues = {15000, 30000, 45000, 60000, 120000, 300000, 600000, 900000, 1800000};

    /**
     * Starts true, becomes false in onPause and true again in onResume, so it reflects whether the
     * activity is in the foreground.
     */
    public boolean isResumed = true;
    public InterstitialAd interstitialAd;

    public RelativeLayout toggleWifiLayout;
    public RelativeLayout bluetoothLayout;
    public RelativeLayout ringVolumeLayout;
    public RelativeLayout mediaVolumeLayout;
    public RelativeLayout alarmVolumeLayout;
    public RelativeLayout voiceCallLayout;
    public RelativeLayout adjustAllVolumeLayout;
    public RelativeLayout dialLayout;
    public RelativeLayout phoneCallLayout;
    public RelativeLayout autoRotationLayout;
    public RelativeLayout brightnessLayout;
    public RelativeLayout screenTimeoutLayout;
    public RelativeLayout launchAppLayout;

    /**
     * Raw list read by onItemClick, which casts the entry at the clicked position to AppItem. It
     * is not filled in this class, so it must be set before any click arrives.
     */
    public ArrayList appList;
    public String userAppJson;

    public EditText packageInput;

    @Override
    public final void onItemClick(View view, int position) {
        packageInput.setText(((AppItem) appList.get(position)).packageName);
    }

    @Override
    public final void onBackPressed() {
        // Ads are only considered when the device is online and the user is not premium; every
        // other combination finishes right away.
        if (AdUtils.isOnline(this) && !AdUtils.isPremium(this)) {
            if (AdConfig.showInterstitial) {
                // With no loaded ad, a load starts only while the shown count is below the limit.
                // For example, a limit of 3 with 3 already shown finishes instead. On the load
                // path, and when an already loaded ad is shown, this method does not call finish.
                if (interstitialAd == null) {
                    // A limit of 0 means no limit on interstitials
                    if (AdConfig.interstitialCount == 0 || AdConfig.interstitialShownCount < AdConfig.interstitialCount) {
                        // The loading indicator shown here is removed again in onPause if the
                        // activity leaves the foreground first.
                        AdUtils.showAdLoading(this);
                        InterstitialAd.load(this, "ca-app-pub-0000000000000000/0000000000", new AdRequest.Builder().build(), new AdLoadCallback(this, 0));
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

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_add_tag_task);
        setSupportActionBar(findViewById(R.id.toolbar));
        // Enabling the up arrow routes toolbar taps to onSupportNavigateUp, and so into the same
        // ad-gated back logic.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().show();

        toggleWifiLayout = findViewById(R.id.ToggleWifi);
        bluetoothLayout = findViewById(R.id.bluetoothToggle);
        ringVolumeLayout = findViewById(R.id.rlRingVolume);
        mediaVolumeLayout = findViewById(R.id.rlMediaVolume);
        alarmVolumeLayout = findViewById(R.id.rlAlarmVolume);
        voiceCallLayout = findViewById(R.id.rlVoiceCall);
        adjustAllVolumeLayout = findViewById(R.id.rlAdjustAllVolume);
        dialLayout = findViewById(R.id.rlDial);
        phoneCallLayout = findViewById(R.id.rlPhoneCall);
        autoRotationLayout = findViewById(R.id.rlAutoRotation);
        brightnessLayout = findViewById(R.id.rlBrightness);
        screenTimeoutLayout = findViewById(R.id.rlScreenTimeout);
        launchAppLayout = findViewById(R.id.rlLaunchApp);

        // Each row gets its own listener instance with a distinct code. The codes used by the
        // dialogs' No buttons (5, 8, 9, 11) differ from every row code here, so codes must stay
        // unique when rows are added.
        toggleWifiLayout.setOnClickListener(new TaskActionListener(this, 7));
        bluetoothLayout.setOnClickListener(new TaskActionListener(this, 13));
        ringVolumeLayout.setOnClickListener(new TaskActionListener(this, 16));
        mediaVolumeLayout.setOnClickListener(new TaskActionListener(this, 17));
        alarmVolumeLayout.setOnClickListener(new TaskActionListener(this, 18));
        voiceCallLayout.setOnClickListener(new TaskActionListener(this, 19));
        adjustAllVolumeLayout.setOnClickListener(new TaskActionListener(this, 20));
        dialLayout.setOnClickListener(new TaskActionListener(this, 21));
        phoneCallLayout.setOnClickListener(new TaskActionListener(this, 22));
        autoRotationLayout.setOnClickListener(new TaskActionListener(this, 0));
        brightnessLayout.setOnClickListener(new TaskActionListener(this, 1));
        screenTimeoutLayout.setOnClickListener(new TaskActionListener(this, 2));
        launchAppLayout.setOnClickListener(new TaskActionListener(this, 3));
    }

    @Override
    public final void onPause() {
        super.onPause();
        isResumed = false;
        // Clears any ad loading indicator that onBackPressed may have shown, so it does not stay
        // up after the activity is paused.
        AdUtils.dismissAdLoading();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 12: bluetooth permission, 13: call permission
        if (requestCode != 12) {
            // Only the first grant result is checked. An empty array, which Android delivers when
            // the request is interrupted, opens no dialog, and any other request code is ignored.
            if (requestCode == 13 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showPhoneDialog();
            }
        } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            showBluetoothDialog();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        isResumed = true;
    }


    /**
     * The dialog cannot be cancelled, so it closes only through its buttons. The confirm listener
     * is given the EditText itself rather than its text, so it can see what is typed at click
     * time.
     */
    public final void showPhoneDialog() {
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_call_phone);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        LinearLayout linearLayout = dialog.findViewById(R.id.btnNo);
        CardView view = dialog.findViewById(R.id.btnYes);
        EditText editText = dialog.findViewById(R.id.edDialNo);
        linearLayout.setOnClickListener(new TaskActionListener(this, 9));
        view.setOnClickListener(new PhoneConfirmListener(this, editText, 0));
        dialog.show();
    }

    /**
     * The spinner is handed to the confirm listener, so the choice is read when Yes is pressed,
     * not when the dialog opens.
     */
    public final void showBluetoothDialog() {
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_bluetooth_task);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        Spinner spinner = dialog.findViewById(R.id.spWifiToggleType);
        LinearLayout linearLayout = dialog.findViewById(R.id.btnNo);
        CardView view = dialog.findViewById(R.id.btnYes);
        linearLayout.setOnClickListener(new TaskActionListener(this, 5));
        view.setOnClickListener(new SpinnerConfirmListener(this, spinner, 1));
        dialog.show();
    }

    /**
     * Settings.System.getInt without a default throws SettingNotFoundException when the brightness
     * setting is absent, so callers must handle it. The seek bar's max is not set here, so the
     * current brightness is placed against the layout's max.
     */
    public final void showBrightnessDialog() throws Settings.SettingNotFoundException {
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_brightness);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        LinearLayout linearLayout = dialog.findViewById(R.id.btnNo);
        CardView view = dialog.findViewById(R.id.btnYes);
        SeekBar seekBar = dialog.findViewById(R.id.sbBrightness);
        seekBar.setProgress(Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));
        linearLayout.setOnClickListener(new TaskActionListener(this, 11));
        view.setOnClickListener(new BrightnessConfirmListener(this, seekBar));
        dialog.show();
    }

    /**
     * i picks the visible rows: 0 media, 1 call, 2 ring and notification, 3 alarm, 4 all four. Any
     * other value leaves every row hidden.
     */
    public final void showVolumeDialog(int i) {
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_volume_set);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        LinearLayout linearLayout = dialog.findViewById(R.id.btnNo);
        CardView view = dialog.findViewById(R.id.btnYes);
        LinearLayout linearLayout2 = dialog.findViewById(R.id.llMediaVolume);
        LinearLayout linearLayout3 = dialog.findViewById(R.id.llRingNotificationVolume);
        LinearLayout linearLayout4 = dialog.findViewById(R.id.llAlarmVolume);
        LinearLayout linearLayout5 = dialog.findViewById(R.id.llCallVolume);
        SeekBar seekBar = dialog.findViewById(R.id.sbMediaVolume);
        SeekBar seekBar2 = dialog.findViewById(R.id.sbCallVolume);
        SeekBar seekBar3 = dialog.findViewById(R.id.sbRingNotificationVolume);
        SeekBar seekBar4 = dialog.findViewById(R.id.sbAlarmVolume);
        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // The max is set before the progress, so the current volume is clamped to that stream's real range rather than the
        // default.
        seekBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        seekBar2.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL));
        seekBar3.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_RING));
        seekBar4.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM));
        // The compat configuration is applied only to the call and alarm bars, and only on API 26
        // and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            SeekBarCompat.configure(seekBar2);
            SeekBarCompat.configure(seekBar4);
        }
        // All four bars get the current stream volumes whatever i is. The confirm listener
        // receives every bar together with i, so hidden bars still carry the current values.
        seekBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        seekBar2.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL));
        seekBar3.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_RING));
        seekBar4.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_ALARM));
        System.out.println(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        System.out.println(audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL));
        System.out.println(audioManager.getStreamVolume(AudioManager.STREAM_RING));
        System.out.println(audioManager.getStreamVolume(AudioManager.STREAM_ALARM));
        // Every row is hidden first, so the branch below only has to switch on the rows for i. For
        // example, i = 2 leaves only the ring row visible.
        linearLayout2.setVisibility(View.GONE);
        linearLayout5.setVisibility(View.GONE);
        linearLayout3.setVisibility(View.GONE);
        linearLayout4.setVisibility(View.GONE);
        if (i == 0) {
            linearLayout2.setVisibility(View.VISIBLE);
        } else if (i == 1) {
            linearLayout5.setVisibility(View.VISIBLE);
        } else if (i == 2) {
            linearLayout3.setVisibility(View.VISIBLE);
        } else if (i == 3) {
            linearLayout4.setVisibility(View.VISIBLE);
        } else if (i == 4) {
            linearLayout2.setVisibility(View.VISIBLE);
            linearLayout5.setVisibility(View.VISIBLE);
            linearLayout3.setVisibility(View.VISIBLE);
            linearLayout4.setVisibility(View.VISIBLE);
        }
        linearLayout.setOnClickListener(new TaskActionListener(this, 8));
        view.setOnClickListener(new VolumeConfirmListener(this, i, seekBar, seekBar2, seekBar3, seekBar4));
        dialog.show();
    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
