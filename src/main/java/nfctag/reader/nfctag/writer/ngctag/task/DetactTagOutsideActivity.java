/*
 * Reads the NDEF message from a scanned NFC tag and either runs a device task encoded in its first
 * record or shows the record's text. onCreate and onNewIntent both pass the incoming intent to
 * processIntent and catch any RuntimeException, so a malformed or unpermitted task leaves the
 * screen open instead of crashing it. onResume registers foreground dispatch so that tags scanned
 * while this screen is in front come back to this class, and onPause unregisters it. Task payloads
 * look like "task#name::value"; each recognised task acts and then finishes the activity, while
 * any other payload is put into valueText for the two buttons to work with.
 */
package nfctag.reader.nfctag.writer.ngctag.task;

import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.Settings;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import java.util.Arrays;
import java.util.regex.Pattern;

import app.tasks.listeners.BaseLanguageActivity;
import app.tasks.listeners.ClipCopyListener;

public class DetactTagOutsideActivity extends BaseLanguageActivity {

    /**
     * Null when the device has no NFC hardware, which is why onPause and onResume check it before
     * every use.
     */
    public NfcAdapter nfcAdapter;
    public TextView valueText;
    public Button copyButton,actionButton;

    static {
        // Compiled URL pattern; the result is not kept
        Pattern.compile("(?:^|[\\W])((ht|f)tp(s?):\\/\\/|www\\.)(([\\w\\-]+\\.){1,}?([\\w\\-.~]+\\/?)*[\\p{Alnum}.,%_=?&#\\-+()\\[\\]\\*$~@!:/{};']*)",
                Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL);
    }

    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detact_tag_outside);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar has just installed the
        // toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().show();


        valueText = findViewById(R.id.tvValue);
         copyButton = findViewById(R.id.llCopyToClipBoard);
        actionButton = findViewById(R.id.llAction);


        nfcAdapter = NfcAdapter.getDefaultAdapter(this);

        try {
            processIntent(getIntent());
        } catch (RuntimeException e) {
            // A task that cannot run, such as a setting without permission, leaves this screen open
            e.printStackTrace();
        }

        // Both buttons share the ClipCopyListener class bound to this activity and differ only in
        // the second constructor argument.
        copyButton.setOnClickListener(new ClipCopyListener(this,0));
        actionButton.setOnClickListener(new ClipCopyListener(this,1));

    }

    /**
     * Tags scanned while this activity already exists arrive here, and the same catch as in
     * onCreate keeps a failing task from closing the app.
     */
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            processIntent(intent);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (nfcAdapter != null) {
            // Foreground dispatch has to be turned off before the activity leaves the foreground,
            // so it is done here rather than in a later lifecycle step.
            nfcAdapter.disableForegroundDispatch(this);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Listening for all three NFC actions lets plain, tech-matched and NDEF tags all reach
        // processIntent while this screen is visible.
        IntentFilter tech = new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED);
        IntentFilter tag = new IntentFilter(NfcAdapter.ACTION_TAG_DISCOVERED);
        IntentFilter ndef = new IntentFilter(NfcAdapter.ACTION_NDEF_DISCOVERED);


        IntentFilter[] intentFiltersArray = new IntentFilter[] {
                tech,tag,ndef
        };

        int flag = 0;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // From Android S every PendingIntent must state its mutability; it has to be mutable
            // because the NFC system adds the tag extras to it when a tag is scanned.
            flag = PendingIntent.FLAG_MUTABLE; // **NOT immutable.**

        } else {
            flag = PendingIntent.FLAG_ONE_SHOT;
        }

        // The pending intent targets this same class, so a dispatched tag reaches processIntent
        // again through onCreate or onNewIntent.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                flag);

        if (nfcAdapter != null) {
            nfcAdapter.enableForegroundDispatch(this, pendingIntent, intentFiltersArray, null);
        }

    }


    /**
     * Only the first record of the first NDEF message is read, and tasks are matched with
     * contains, so the order of the else-if chain decides which task wins when several markers
     * appear in one payload.
     */
    public final void processIntent(Intent intent) {
        // A null action throws NullPointerException here, and empty message or record arrays throw
        // ArrayIndexOutOfBoundsException below; both fall into the callers' RuntimeException
        // catch.
        String action = intent.getAction();

        if (action.equals(NfcAdapter.ACTION_TAG_DISCOVERED)
                || action.equals(NfcAdapter.ACTION_TECH_DISCOVERED)
                || action.equals(NfcAdapter.ACTION_NDEF_DISCOVERED)) {
            // An intent without the NDEF extra, such as one from a tag holding no NDEF data,
            // changes nothing on screen.
            Parcelable[] messages = intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);
            if (messages != null) {
                NdefMessage ndefMessage = (NdefMessage) messages[0];
                NdefRecord record = ndefMessage.getRecords()[0];
                // The low six bits of a text record's status byte give the length of the language
                // code, so the payload 0x02 'e' 'n' 'h' 'i' is decoded from index 3 and yields
                // "hi"; other record types are decoded whole with the platform default charset.
                byte[] payload = record.getPayload();
                // A well-known text record starts with a status byte and its language code
                int start = Arrays.equals(record.getType(), NdefRecord.RTD_TEXT) && payload.length > 0 ? 1 + (payload[0] & 0x3f) : 0;
                // Check if the payload contains the custom data format
                String dataString = new String(payload, start, payload.length - start);
                String callAction = "";

                // Every task branch drops the first five characters, the length of "task#", and
                // takes the text after the first "::"; for "task#wifi::toggle" that is
                // "wifi::toggle", split into ["wifi", "toggle"], giving the status "toggle".
                if (dataString.contains("task#")) {
                    if (dataString.contains("wifi::")) {
                        callAction = dataString.substring(5);
                        String status = callAction.split("::")[1];
                        // Below Android Q the radio is switched directly, while from Q on the
                        // Wi-Fi settings panel is opened instead and the status value is not used.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                            WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                            if (status.equalsIgnoreCase("enable"))
                                wifiManager.setWifiEnabled(true);
                            else if (status.equalsIgnoreCase("disable"))
                                wifiManager.setWifiEnabled(false);
                            else if (status.equalsIgnoreCase("toggle"))
                                wifiManager.setWifiEnabled(!wifiManager.isWifiEnabled());
                        } else
                            startActivityForResult(new Intent(Settings.Panel.ACTION_WIFI), 1);
                        // Every task branch ends with finish, so a successful task never leaves
                        // this screen showing.
                        finish();
                    } else if (dataString.contains("bluetooth::")) {
                        callAction = dataString.substring(5);
                        String status = callAction.split("::")[1];
                        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                        // A status other than enable, disable or toggle changes nothing, but the
                        // activity still finishes.
                        if (status.equalsIgnoreCase("enable"))
                            bluetoothAdapter.enable();
                        else if (status.equalsIgnoreCase("disable"))
                            bluetoothAdapter.disable();
                        else if (status.equalsIgnoreCase("toggle")) {
                            if (bluetoothAdapter.isEnabled())
                                bluetoothAdapter.disable();
                            else bluetoothAdapter.enable();
                        }
                        finish();
                    } else if (dataString.contains("ringVolume::")) {
                        callAction = dataString.substring(5);
                        // A non-numeric value throws NumberFormatException here, before finish, so
                        // the screen stays open.
                        int volumeLevel = Integer.parseInt(callAction.split("::")[1]);
                        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                        // Passing 0 as the flags sets the volume without showing the system volume
                        // panel.
                        audioManager.setStreamVolume(AudioManager.STREAM_RING, volumeLevel, 0);
                        finish();
                    } else if (dataString.contains("callVolume::")) {
                        callAction = dataString.substring(5);
                        int volumeLevel = Integer.parseInt(callAction.split("::")[1]);
                        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                        audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, volumeLevel, 0);
                        finish();
                    } else if (dataString.contains("alarmVolume::")) {
                        callAction = dataString.substring(5);
                        int volumeLevel = Integer.parseInt(callAction.split("::")[1]);
                        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                        audioManager.setStreamVolume(AudioManager.STREAM_ALARM, volumeLevel, 0);
                        finish();
                    } else if (dataString.contains("mediaVolume:")) {
                        callAction = dataString.substring(5);
                        int volumeLevel = Integer.parseInt(callAction.split("::")[1]);
                        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volumeLevel, 0);
                        finish();
                    } else if (dataString.contains("allVolume::")) {
                        callAction = dataString.substring(5);
                        String stringLine = callAction.split("::")[1];
                        // The values come in the order media, call, ring, alarm separated by "@";
                        // "task#allVolume::5@3@7@2" sets media 5, call 3, ring 7 and alarm 2, and
                        // fewer than four values throws before any volume is changed.
                        String[] volumeLevels = stringLine.split("@");
                        int mediaVolume = Integer.parseInt(volumeLevels[0]);
                        int callVolume = Integer.parseInt(volumeLevels[1]);
                        int ringVolume = Integer.parseInt(volumeLevels[2]);
                        int alarmVolume = Integer.parseInt(volumeLevels[3]);
                        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mediaVolume, 0);
                        audioManager.setStreamVolume(AudioManager.STREAM_RING, ringVolume, 0);
                        audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, callVolume, 0);
                        audioManager.setStreamVolume(AudioManager.STREAM_ALARM, alarmVolume, 0);
                        finish();
                    } else if (dataString.contains("callPhone::")) {
                        callAction = dataString.substring(5);
                        String phoneNo = callAction.split("::")[1];
                        // The dialer shows the number taken from the tag, and the user places the call
                        Intent intentCall = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNo));
                        startActivity(intentCall);
                        finish();
                    } else if (dataString.contains("callDial::")) {
                        callAction = dataString.substring(5);
                        String phoneNo = callAction.split("::")[1];
                        Intent intentCall = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNo));
                        startActivity(intentCall);
                        finish();
                    } else if (dataString.contains("autoRotation::")) {
                        callAction = dataString.substring(5);
                        String status = callAction.split("::")[1];
                        try {
                            // Writing system settings needs the write-settings permission, and
                            // without it a SecurityException skips finish; the toggle turns 1 into
                            // 0 and any other stored value into 1, and only its read can throw
                            // SettingNotFoundException.
                            if (status.equalsIgnoreCase("enable"))
                                Settings.System.putInt(getApplicationContext().getContentResolver(),
                                        Settings.System.ACCELEROMETER_ROTATION, 1);
                            else if (status.equalsIgnoreCase("disable"))
                                Settings.System.putInt(getApplicationContext().getContentResolver(),
                                        Settings.System.ACCELEROMETER_ROTATION, 0);
                            else if (status.equalsIgnoreCase("toggle"))
                                Settings.System.putInt(getApplicationContext().getContentResolver(),
                                        Settings.System.ACCELEROMETER_ROTATION, Settings.System.getInt(getContentResolver(),
                                                Settings.System.ACCELEROMETER_ROTATION) == 1 ? 0 : 1);
                            finish();
                        } catch (Settings.SettingNotFoundException e) {
                            e.printStackTrace();
                        }
                    } else if (dataString.contains("brightness::")) {
                        callAction = dataString.substring(5);
                        String status = callAction.split("::")[1];
                        // The number from the tag is written as-is to SCREEN_BRIGHTNESS, whose
                        // platform range is 0 to 255.
                        Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, Integer.parseInt(status));
                        finish();
                    } else if (dataString.contains("screenTimeout::")) {
                        callAction = dataString.substring(5);
                        String status = callAction.split("::")[1];
                        // SCREEN_OFF_TIMEOUT is in milliseconds, so "task#screenTimeout::30000"
                        // sets thirty seconds.
                        Settings.System.putInt(getContentResolver(),
                                Settings.System.SCREEN_OFF_TIMEOUT, Integer.parseInt(status));
                        finish();
                    } else if (dataString.contains("launchApp::")) {
                        callAction = dataString.substring(5);
                        // The value after "::" is used as a package name to look up that app's
                        // launcher intent.
                        String status = callAction.split("::")[1];
                        Intent in = getPackageManager()
                                .getLaunchIntentForPackage(status);
                        // No launch intent when the package is not installed
                        if (in != null) {
                            // NEW_TASK starts the app in its own task, so it stays open after this
                            // activity finishes.
                            in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(in);
                        }
                        finish();
                    }
                }else{
                    // Payloads without the task marker are only displayed, and the screen stays
                    // open.
                    valueText.setText(dataString);
                }
            }
        }
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public final boolean onSupportNavigateUp() {
        // The toolbar's up arrow goes through the same back handling, and returning true marks the
        // navigation as handled.
        onBackPressed();
        return true;
    }

}
