/*
 * Reads an NDEF tag held to the phone while this screen is in front, shows the tag's details, and
 * runs any task encoded in its first record. onResume turns on foreground dispatch, so tag intents
 * come back to this same instance through onNewIntent, and onPause turns it off again. The resumed
 * flag tracks the time between those two calls. onNewIntent connects to the tag, fills the detail
 * views, decodes the first record into text and passes that text to handleTaskTag. handleTaskTag
 * parses a "task#" string and then changes a system setting or opens another screen. Back
 * navigation may show an interstitial ad before the activity finishes.
 */
package nfctag.reader.nfctag.writer.ngctag.task;

import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.Uri;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.Ndef;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import androidx.appcompat.app.AppCompatActivity;

import config.AdConfig;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import app.tasks.listeners.AdLoadCallback;
import app.tasks.listeners.PostedRunnable;
import app.tasks.listeners.ReadTagClickListener;

import locale.LocaleHelper;

import ads.AdUtils;

public class ReadTagActivity extends AppCompatActivity {

    public static final Pattern URL_PATTERN = Pattern.compile("(?:^|[\\W])((ht|f)tp(s?):\\/\\/|www\\.)" + "(([\\w\\-]+\\.){1,}?([\\w\\-.~]+\\/?)*" + "[\\p{Alnum}.,%_=?&#\\-+()\\[\\]\\*$~@!:/{};']*)", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL);
    public LottieAnimationView errorAnimation, scanAnimation;
    public TextView statusText;
    /**
     * Filled by onNewIntent from the connected Ndef: the NDEF type, used and maximum size, the
     * tech list one per line, the writable flag, whether the tag can be made read-only, and the ID
     * as colon-separated hex.
     */
    public TextView valueText, tagTypeText, techText, sizeText, writableText, readOnlyText, serialText;
    /**
     * Null on devices without NFC hardware, which is why onPause and onResume check it before
     * touching foreground dispatch.
     */
    public NfcAdapter nfcAdapter;
    public Button copyButton, actionButton;
    public LinearLayout recordLayout, waitLayout;

    /**
     * May be null, so the pause, resume and destroy calls on it are all guarded.
     */
    public AdView adView;
    public FrameLayout adContainer;
    /**
     * When this is non-null, onBackPressed shows the ad instead of loading one.
     */
    public InterstitialAd interstitialAd;

    /**
     * Finishes at once when offline, when premium, or when interstitials are turned off. A loaded
     * ad is shown without calling finish here. With no ad loaded, a load starts only while the
     * shown count is under the cap, and a cap of 0 means no limit. For example, with
     * interstitialCount 3 and interstitialShownCount 3 the activity just finishes.
     */
    @Override
    public final void onBackPressed() {

        if (AdUtils.isOnline(this) && !AdUtils.isPremium(this)) {
            if (AdConfig.showInterstitial) {
                if (interstitialAd != null) {
                    interstitialAd.show(this);
                } else {
                    if (AdConfig.interstitialCount == 0 || AdConfig.interstitialShownCount < AdConfig.interstitialCount) {
                        // The loading indicator stays up while the request runs, and onPause
                        // dismisses it. The result goes to AdLoadCallback, built with this
                        // activity and code 3; the history screen uses code 4.
                        AdUtils.showAdLoading(this);
                        InterstitialAd.load(this, "YOUR_INTERSTITIAL_AD_UNIT_ID", new AdRequest.Builder().build(), new AdLoadCallback(this, 3));
                    } else finish();
                }
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    /**
     * Sets the screen to its waiting state, which lasts until the first tag is read in
     * onNewIntent.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_tag);

        SharedPreferences preferencesShared = getApplicationContext().getSharedPreferences("AppSettingPref", MODE_PRIVATE);
        preferencesShared.edit();
        // The language code is saved under languageCode and defaults to en when nothing has been
        // saved.
        String langCode = preferencesShared.getString("languageCode", "en");
        LocaleHelper.setLocale(ReadTagActivity.this, langCode);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar((androidx.appcompat.widget.Toolbar) toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().show();

        adContainer = findViewById(R.id.ad_view_container);
        // The banner setup is posted to the container's queue, so it runs on the UI thread after
        // onCreate returns, and only when the device is online.
        if (AdUtils.isOnline(this) && AdConfig.showBanner) {
            adContainer.post(new PostedRunnable(this, 17));
        }

        waitLayout = findViewById(R.id.llWaitSearch);
        recordLayout = findViewById(R.id.llRecordView);
        actionButton = findViewById(R.id.llAction);
        errorAnimation = findViewById(R.id.animation_view_Error);
        scanAnimation = findViewById(R.id.animation_view_scan);
        statusText = findViewById(R.id.tvTextStatus);
        valueText = findViewById(R.id.tvValue);
        tagTypeText = findViewById(R.id.tvTagType);
        techText = findViewById(R.id.tvTechnologiesAvailable);
        sizeText = findViewById(R.id.tvSize);
        writableText = findViewById(R.id.tvWritable);
        readOnlyText = findViewById(R.id.tvCanBeMakeReadOnly);
        serialText = findViewById(R.id.tvSerialNo);
        copyButton = findViewById(R.id.llCopyToClipBoard);
        // Returns null when the device has no NFC. Tags are then never dispatched here, and the
        // screen stays in its waiting state.
        nfcAdapter = NfcAdapter.getDefaultAdapter(ReadTagActivity.this);

        // Starting state: the wait layout and scan animation are shown, and the record and error
        // views are hidden. onNewIntent switches between this state, a success state and a failure
        // state.
        waitLayout.setVisibility(View.VISIBLE);
        recordLayout.setVisibility(View.GONE);
        errorAnimation.setVisibility(View.GONE);
        scanAnimation.setVisibility(View.VISIBLE);

        // Both buttons use one listener class over valueText, told apart by the last argument: 0
        // for the copy button and 1 for the action button.
        copyButton.setOnClickListener(new ReadTagClickListener(this, valueText, 0));
        actionButton.setOnClickListener(new ReadTagClickListener(this, valueText, 1));

    }

    @Override
    public final void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Runs for each intent delivered by foreground dispatch. Intents without EXTRA_TAG change
     * nothing.
     */
    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        Log.d("TAG", "onNewIntent: " + intent.getAction());
        if (tag != null) {
            statusText.setText("Detect");
            Toast.makeText(ReadTagActivity.this, "Detect", Toast.LENGTH_SHORT).show();

            // Ndef.get returns null for a tag without NDEF support. The connect call then throws,
            // and the catch below shows the failure state, as it also does for a tag whose message
            // is null.
            Ndef ndef = Ndef.get(tag);
            try {
                ndef.connect();
                NdefMessage ndefMessage = ndef.getNdefMessage();

                // Joins the tag's technology class names with one per line and no newline after
                // the last one.
                StringBuilder technologies = new StringBuilder();
                for (int i = 0; i < ndef.getTag().getTechList().length; i++) {
                    if (i == ndef.getTag().getTechList().length - 1) {
                        technologies.append(ndef.getTag().getTechList()[i]);
                    } else {
                        technologies.append(ndef.getTag().getTechList()[i]);
                        technologies.append("\n");
                    }
                }

                // Builds the ID as uppercase two-digit hex bytes, each followed by a colon. The &
                // 0xff maps negative bytes to 0..255, and the 0 prefix pads single digits, so the
                // bytes 0x04 and 0xA1 become "04:A1:".
                String serial = "";
                for (int i = 0; i < ndef.getTag().getId().length; i++) {
                    String x = Integer.toHexString(ndef.getTag().getId()[i] & 0xff);
                    if (x.length() == 1) {
                        x = '0' + x;
                    }
                    serial += x.toUpperCase() + ":";
                }
                // Drops the final colon, so "04:A1:" becomes "04:A1". With an empty ID the string
                // is empty, substring(0, -1) throws, and the catch shows the failure state.
                serial = serial.substring(0, serial.length() - 1);

                tagTypeText.setText(ndef.getType());
                // Shows the bytes used by the current message over the tag's capacity, for example
                // "42/137 Bytes".
                sizeText.setText(ndefMessage.getByteArrayLength() + "/" + ndef.getMaxSize() + " Bytes");
                techText.setText(technologies.toString());
                writableText.setText(ndef.isWritable() + "");
                readOnlyText.setText(ndef.canMakeReadOnly() + "");
                serialText.setText(serial);

                // Only the first record is decoded; any further records in the message are
                // ignored.
                NdefRecord record = ndefMessage.getRecords()[0];
                byte[] payload = record.getPayload();
                // A well-known text record starts with a status byte and its language code
                int start = Arrays.equals(record.getType(), NdefRecord.RTD_TEXT) && payload.length > 0 ? 1 + (payload[0] & 0x3f) : 0;
                // Decoded with the platform's default charset, whatever encoding the status byte
                // declares.
                String text = new String(payload, start, payload.length - start);
                Log.d("TAG", "readFromNFC: " + text);
                if (text.isEmpty()) {
                    valueText.setText("No Data Found");
                } else {
                    valueText.setText(text);
                    try {
                        handleTaskTag(text);
                    } catch (RuntimeException e) {
                        // A task that cannot run, such as a setting without permission, still shows the read
                        e.printStackTrace();
                    }
                }

                // Success state: the waiting and error views are hidden and the record details are
                // shown.
                waitLayout.setVisibility(View.GONE);
                errorAnimation.setVisibility(View.GONE);
                scanAnimation.setVisibility(View.GONE);
                recordLayout.setVisibility(View.VISIBLE);

                // The connection closes here only on success; the catch closes it when anything
                // above has thrown.
                ndef.close();
            } catch (Exception e) {
                e.printStackTrace();
                // ndef is null for a tag without NDEF, so close is tried only on a real connection
                // object.
                if (ndef != null) {
                    try {
                        ndef.close();
                    } catch (IOException closeError) {
                        closeError.printStackTrace();
                    }
                }

                // Failure state: back to the wait layout, with the error animation in place of the
                // scan animation, so the user can hold the tag to the phone again.
                waitLayout.setVisibility(View.VISIBLE);
                recordLayout.setVisibility(View.GONE);
                errorAnimation.setVisibility(View.VISIBLE);
                scanAnimation.setVisibility(View.GONE);
                statusText.setText("Read Failed.. Try Again");
                valueText.setText("No Data Found");
            }
        }
    }

    /**
     * True between onResume and onPause and false after onPause, so it shows whether the activity
     * is in the foreground.
     */
    public boolean resumed = true;

    @Override
    public final void onPause() {
        // Dispatch has to be turned off while the activity is still resumed, so this runs before
        // super.onPause.
        if (nfcAdapter != null)
            nfcAdapter.disableForegroundDispatch(this);
        if (adView != null) adView.pause();
        resumed = false;
        // Removes any ad loading indicator that onBackPressed left on screen.
        AdUtils.dismissAdLoading();
        super.onPause();
    }

    /**
     * Registers foreground dispatch again each time the activity comes back to the front. Tags
     * read while it is visible then come to this instance and not to other apps.
     */
    @Override
    public final void onResume() {
        super.onResume();

        IntentFilter techIntentFilter = new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED);
        // ACTION_TAG_DISCOVERED lets any tag match, not only NDEF tags; non-NDEF tags then end in
        // the failure state.
        IntentFilter tagIntentFilter = new IntentFilter(NfcAdapter.ACTION_TAG_DISCOVERED);
        IntentFilter ndefIntentFilter = new IntentFilter(NfcAdapter.ACTION_NDEF_DISCOVERED);
        IntentFilter[] intentFilters = new IntentFilter[]{techIntentFilter, tagIntentFilter, ndefIntentFilter};
        // SINGLE_TOP sends the intent to onNewIntent on this running instance instead of starting
        // a new one. From Android 12 a mutability flag is required, and FLAG_MUTABLE lets the
        // system add the tag extras; older versions get FLAG_ONE_SHOT.
        PendingIntent pendingIntent = PendingIntent.getActivity(ReadTagActivity.this, 0, new Intent(ReadTagActivity.this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : PendingIntent.FLAG_ONE_SHOT);

        if (nfcAdapter != null) {
            nfcAdapter.enableForegroundDispatch(ReadTagActivity.this, pendingIntent, intentFilters, null);
        }

        if (adView != null) {
            adView.resume();
        }
        resumed = true;
    }

    /**
     * Adds a WEP network for the given SSID and key, then switches to it. The SSID and the key are
     * both wrapped in quotes; if addNetwork returns -1, it retries once with the raw key. It then
     * looks for the quoted SSID among the configured networks, disconnects, enables that network
     * with every other network disabled, and reconnects. Any exception is only printed.
     */
    public static void connectWifi(Context context, String networkSSID, String password) {
        try {
            WifiConfiguration wfc = new WifiConfiguration();
            wfc.SSID = "\"" + networkSSID + "\"";
            wfc.wepKeys[0] = "\"" + password + "\"";
            wfc.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            wfc.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
            wfc.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            int netId = wifiManager.addNetwork(wfc);
            if (netId == -1) {
                wfc.wepKeys[0] = password;
                netId = wifiManager.addNetwork(wfc);
            }
            List<WifiConfiguration> list = wifiManager.getConfiguredNetworks();
            for (WifiConfiguration i : list) {
                if (i.SSID != null && i.SSID.equals("\"" + networkSSID + "\"")) {
                    wifiManager.disconnect();
                    wifiManager.enableNetwork(i.networkId, true);
                    wifiManager.reconnect();
                    break;
                }
            }
        } catch (Exception e) {
            System.out.println(Arrays.toString(e.getStackTrace()));
        }
    }

    /**
     * Acts only on text containing "task#". Branches are checked with contains, in the order
     * written, so the first keyword found decides the task. Each branch drops the first 5
     * characters, splits on "::" and takes part 1 as its argument: "task#wifi::toggle" gives
     * "wifi::toggle" and then "toggle". A missing argument, a bad number or a missing permission
     * throws, and onNewIntent catches the error.
     */
    public final void handleTaskTag(String text) {
        if (text.contains("task#")) {
            if (text.contains("wifi::")) {
                // Accepts enable, disable or toggle, in any case. Any other word changes nothing,
                // but the label and toast still appear.
                String state = text.substring(5).split("::")[1];

                // Before Android 10 the radio is switched directly. From Android 10 on, the system
                // Wi-Fi panel opens and the user switches it there, whatever the state word says.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
                    if (state.equalsIgnoreCase("enable")) {
                        wifiManager.setWifiEnabled(true);
                    } else if (state.equalsIgnoreCase("disable")) {
                        wifiManager.setWifiEnabled(false);
                    } else if (state.equalsIgnoreCase("toggle")) {
                        wifiManager.setWifiEnabled(!wifiManager.isWifiEnabled());
                    }
                } else {
                    Intent panelIntent = new Intent(Settings.Panel.ACTION_WIFI);
                    startActivityForResult(panelIntent, 1);
                }

                valueText.setText("Wifi Task Tag");
                Toast.makeText(getApplicationContext(), "Task Executed", Toast.LENGTH_SHORT).show();
            } else if (text.contains("bluetooth::")) {
                // Uses the same state words as Wi-Fi and applies them to the default adapter,
                // which is null on devices without Bluetooth.
                String[] stats = text.substring(5).split("::");
                BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

                if (stats[1].equalsIgnoreCase("enable")) {
                    bluetoothAdapter.enable();
                } else if (stats[1].equalsIgnoreCase("disable")) {
                    bluetoothAdapter.disable();
                } else if (stats[1].equalsIgnoreCase("toggle")) {
                    if (bluetoothAdapter.isEnabled()) {
                        bluetoothAdapter.disable();
                    } else {
                        bluetoothAdapter.enable();
                    }
                }
                valueText.setText("Bluetooth Task Tag");
                Toast.makeText(getApplicationContext(), "Task Executed", Toast.LENGTH_SHORT).show();
            } else if (text.contains("ringVolume::")) {
                // The argument is an integer volume index, passed unchanged to setStreamVolume
                // with flags 0, so no volume UI appears.
                String volume = text.substring(5).split("::")[1];

                AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
                audioManager.setStreamVolume(AudioManager.STREAM_RING, Integer.parseInt(volume), 0);
                valueText.setText("Ring Volume Task Tag");
                Toast.makeText(getApplicationContext(), "Task Executed", Toast.LENGTH_SHORT).show();
            } else if (text.contains("callVolume::")) {
                String volume = text.substring(5).split("::")[1];

                AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
                audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, Integer.parseInt(volume), 0);
                valueText.setText("Call Volume Task Tag");
                Toast.makeText(getApplicationContext(), "Task Executed", Toast.LENGTH_SHORT).show();
            } else if (text.contains("alarmVolume::")) {
                String volume = text.substring(5).split("::")[1];

                AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
                audioManager.setStreamVolume(AudioManager.STREAM_ALARM, Integer.parseInt(volume), 0);
                valueText.setText("Alarm Volume Task Tag");
                Toast.makeText(getApplicationContext(), "Task Executed", Toast.LENGTH_SHORT).show();
            } else if (text.contains("mediaVolume:")) {
                String volume = text.substring(5).split("::")[1];

                AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, Integer.parseInt(volume), 0);
                valueText.setText("Media Volume Task Tag");
                Toast.makeText(getApplicationContext(), "Task Executed", Toast.LENGTH_SHORT).show();
            } else if (text.contains("allVolume::")) {
                // Takes four @-separated indexes in the order media, call, ring, alarm.
                // "task#allVolume::5@3@4@6" sets media 5, call 3, ring 4 and alarm 6. With fewer
                // than four parts an ArrayIndexOutOfBoundsException reaches the caller.
                String[] volumes = text.substring(5).split("::")[1].split("@");
                int media, ring, call, alarm;
                media = Integer.parseInt(volumes[0]);
                call = Integer.parseInt(volumes[1]);
                ring = Integer.parseInt(volumes[2]);
                alarm = Integer.parseInt(volumes[3]);

                AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, media, 0);
                audioManager.setStreamVolume(AudioManager.STREAM_RING, ring, 0);
                audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, call, 0);
                audioManager.setStreamVolume(AudioManager.STREAM_ALARM, alarm, 0);
                valueText.setText("Volume Profile Task Tag");
                Toast.makeText(getApplicationContext(), "Task Executed", Toast.LENGTH_SHORT).show();
            } else if (text.contains("callPhone::")) {
                String phone = text.substring(5).split("::")[1];

                // The dialer shows the number taken from the tag, and the user places the call
                Intent sendIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                startActivity(sendIntent);
                valueText.setText("Call Phone Task Tag");
                Toast.makeText(getApplicationContext(), "Task Executed", Toast.LENGTH_SHORT).show();
            } else if (text.contains("callDial::")) {
                // Works the same as callPhone: the dialer opens with the number, and the call is
                // not placed.
                String phone = text.substring(5).split("::")[1];

                Intent sendIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                startActivity(sendIntent);
                valueText.setText("Call Dial Task Tag");
                Toast.makeText(getApplicationContext(), "Task Executed", Toast.LENGTH_SHORT).show();
            } else if (text.contains("autoRotation::")) {
                // ACCELEROMETER_ROTATION is 1 when auto-rotate is on, and toggle writes the
                // opposite of the current value. Only a missing setting is caught here; a write
                // refused for lack of permission goes on to the caller.
                String[] stats = text.substring(5).split("::");

                try {
                    if (stats[1].equalsIgnoreCase("enable")) {
                        Settings.System.putInt(getApplicationContext().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
                    } else if (stats[1].equalsIgnoreCase("disable")) {
                        Settings.System.putInt(getApplicationContext().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
                    } else if (stats[1].equalsIgnoreCase("toggle")) {
                        Settings.System.putInt(getApplicationContext().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION) == 1 ? 0 : 1);
                    }
                } catch (Settings.SettingNotFoundException e) {
                    e.printStackTrace();
                }
                valueText.setText("Auto Rotation Task Tag");
                Toast.makeText(getApplicationContext(), "Task Executed", Toast.LENGTH_SHORT).show();
            } else if (text.contains("brightness::")) {
                String brightness = text.substring(5).split("::")[1];

                // Written unchanged, with no clamping to the system's 0–255 brightness range.
                Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, Integer.parseInt(brightness));
                valueText.setText("Brightness Task Tag");
                Toast.makeText(getApplicationContext(), "Task Executed", Toast.LENGTH_SHORT).show();
            } else if (text.contains("screenTimeout::")) {
                String timeouts = text.substring(5).split("::")[1];

                // The value is the screen-off timeout in milliseconds and is written unchanged.
                Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, Integer.parseInt(timeouts));
                valueText.setText("Screen Time out Task Tag");
                Toast.makeText(getApplicationContext(), "Task Executed", Toast.LENGTH_SHORT).show();
            } else if (text.contains("launchApp::")) {
                String pkg = text.substring(5).split("::")[1];

                // The argument is a package name, used to look up the app's launcher entry.
                Intent intent = getPackageManager().getLaunchIntentForPackage(pkg);
                // No launch intent when the package is not installed
                if (intent != null) {
                    // NEW_TASK starts the target app in its own task, not on top of this screen.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                valueText.setText("Launch App Task Tag");
                Toast.makeText(getApplicationContext(), "Task Executed", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The toolbar's up arrow takes the same ad-then-finish path as the back button. Returning true
     * marks the event as handled.
     */
    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

}
