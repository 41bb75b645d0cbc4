/*
 * Robolectric tests for reading and erasing NFC tags, and for reacting to tags scanned while the
 * app is closed. Tags come from the project's ShadowNdef, which makes a tag from an id, a tech
 * list, a capacity and a stored NdefMessage, can be set to fail, and exposes what is stored. Read
 * and erase screens get a tag through newIntent with ACTION_TAG_DISCOVERED.
 * DetactTagOutsideActivity is instead built from an NDEF_DISCOVERED intent that carries only the
 * messages. Assertions check shown fields, clipboard, toasts, stored records, started intents and
 * the audio, Bluetooth, settings and WiFi state that task tags change.
 */
package nfctag.reader.nfctag.writer.ngctag.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.TagTechnology;
import android.os.Parcelable;
import android.provider.Settings;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.shadows.ShadowToast;

import config.AdConfig;
import nfc.ShadowNdef;

@RunWith(RobolectricTestRunner.class)
public class ReadEraseOutsideTest {
    private final android.app.Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // ShadowNdef is reached through static calls, so it is reset before each test. setFailing
        // or stored messages from one test then cannot leak into the next.
        ShadowNdef.reset();
        AdConfig.showBanner = false;
        AdConfig.showInterstitial = false;
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(true);
    }

    /**
     * A single text/plain MIME record whose payload is the text's bytes. The read screen shows
     * this payload as the value.
     */
    private static NdefMessage message(String text) {
        return new NdefMessage(NdefRecord.createMime("text/plain", text.getBytes()));
    }

    private static Tag tag(NdefMessage message) {
        // The id bytes are asserted later as 04:A1:2B:07. The capacity of 137 shows up as the
        // right side of the size text.
        return ShadowNdef.newTag(new byte[]{4, (byte) 0xA1, 0x2B, 7}, new int[]{TagTechnology.NFC_A, TagTechnology.NDEF}, 137, message);
    }

    /**
     * newIntent delivers the tag to the running activity. The same controller can take many taps,
     * each replacing the shown value.
     */
    private static <T extends Activity> T tap(ActivityController<T> screen, Tag tag) {
        screen.newIntent(new Intent(NfcAdapter.ACTION_TAG_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag));
        return screen.get();
    }

    private static ActivityController<ReadTagActivity> readScreen() {
        return Robolectric.buildActivity(ReadTagActivity.class).setup();
    }

    /**
     * Only EXTRA_NDEF_MESSAGES is set, with no Tag, the way a scan that launches the app delivers
     * the data.
     */
    private static DetactTagOutsideActivity outside(String text) {
        Intent intent = new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED).putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, new Parcelable[]{message(text)});
        return Robolectric.buildActivity(DetactTagOutsideActivity.class, intent).setup().get();
    }

    /**
     * Text of the first clip item. It fails with a null pointer if nothing was copied.
     */
    private String clip() {
        return app.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** The next started intent, unwrapped from its chooser. */
    private static Intent started(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return Intent.ACTION_CHOOSER.equals(intent.getAction()) ? intent.getParcelableExtra(Intent.EXTRA_INTENT) : intent;
    }

    @Test
    public void readShowsTagDetailsAndCopiesValue() {
        ReadTagActivity read = tap(readScreen(), tag(message("hello world")));

        assertEquals(View.VISIBLE, read.recordLayout.getVisibility());
        assertEquals("hello world", read.valueText.getText().toString());
        assertEquals("org.nfcforum.ndef.type2", read.tagTypeText.getText().toString());
        // Size text is the message's byte length, then a slash, then the capacity, as in "n/137
        // Bytes".
        assertEquals(message("hello world").getByteArrayLength() + "/137 Bytes", read.sizeText.getText().toString());
        // Tech names are the full class names, one per line, in the order given to newTag.
        assertEquals("android.nfc.tech.NfcA\nandroid.nfc.tech.Ndef", read.techText.getText().toString());
        assertEquals("true", read.writableText.getText().toString());
        assertEquals("true", read.readOnlyText.getText().toString());
        // The serial is the id bytes as two-digit uppercase hex joined by colons.
        assertEquals("04:A1:2B:07", read.serialText.getText().toString());

        read.copyButton.performClick();
        assertEquals("hello world", clip());
    }

    @Test
    public void unreadableTagShowsFailure() {
        Tag tag = tag(message("x"));
        // With setFailing, the read shows the failure status and error animation, and the record
        // layout stays hidden.
        ShadowNdef.setFailing(tag);
        ReadTagActivity read = tap(readScreen(), tag);

        assertEquals("Read Failed.. Try Again", read.statusText.getText().toString());
        assertEquals(View.VISIBLE, read.errorAnimation.getVisibility());
        assertEquals(View.GONE, read.recordLayout.getVisibility());
    }

    @Test
    public void eraseLeavesEmptyRecordThatReadsAsNoData() {
        Tag tag = tag(message("secret"));
        EraseTagActivity erase = tap(Robolectric.buildActivity(EraseTagActivity.class).setup(), tag);

        assertEquals("Successfully Erase", erase.statusText.getText().toString());
        assertTrue(erase.doneAnimation.getVisibility() == View.VISIBLE && erase.doneAnimation.playing);
        // A successful erase stores a message whose first record is TNF_EMPTY with an empty
        // payload.
        NdefRecord record = ShadowNdef.getStoredMessage(tag).getRecords()[0];
        assertEquals(NdefRecord.TNF_EMPTY, record.getTnf());
        assertEquals(0, record.getPayload().length);

        // Reading the erased tag shows "No Data Found", and the action button only toasts "No
        // Data".
        ReadTagActivity read = tap(readScreen(), tag);
        assertEquals("No Data Found", read.valueText.getText().toString());
        read.actionButton.performClick();
        assertEquals("No Data", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failingEraseShowsError() {
        Tag tag = tag(message("secret"));
        ShadowNdef.setFailing(tag);
        EraseTagActivity erase = tap(Robolectric.buildActivity(EraseTagActivity.class).setup(), tag);

        assertEquals("Failed Erase Try Again..", erase.statusText.getText().toString());
        assertTrue(erase.errorAnimation.getVisibility() == View.VISIBLE && erase.errorAnimation.playing);
        assertEquals(View.GONE, erase.doneAnimation.getVisibility());
        // A failed erase leaves the stored payload untouched.
        assertEquals("secret", new String(ShadowNdef.getStoredMessage(tag).getRecords()[0].getPayload()));
    }

    @Test
    public void outsideScanShowsTextCopiesAndActs() {
        DetactTagOutsideActivity screen = outside("https://example.com/a");
        assertEquals("https://example.com/a", screen.valueText.getText().toString());

        screen.copyButton.performClick();
        assertEquals("https://example.com/a", clip());
        // A plain URL value is not a task, so the action opens it with ACTION_VIEW and the screen
        // stays open. started unwraps a chooser if one was used.
        screen.actionButton.performClick();
        Intent view = started(screen);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.com/a", view.getDataString());
        assertFalse(screen.isFinishing());
    }

    /** Runs a task tag on the read screen (checking its kind) or the outside screen (checking it closes). */
    private Activity task(boolean outside, String payload, String kind) {
        if (outside) {
            Activity screen = outside(payload);
            // The payload is the assertion message, so a failure names the task tag that did not
            // close the screen.
            assertTrue(payload, screen.isFinishing());
            return screen;
        }
        ReadTagActivity read = tap(readScreen(), tag(message(payload)));
        assertEquals(kind, read.valueText.getText().toString());
        return read;
    }

    @Test
    public void taskTagsRunOnReadAndOutsideScreens() throws Exception {
        AudioManager audio = app.getSystemService(AudioManager.class);
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        android.content.ContentResolver settings = app.getContentResolver();
        // Pass 0 uses the read screen and pass 1 the outside screen. Numeric values are offset by
        // s, so the second pass must really change each volume, brightness and timeout instead of
        // passing on values left by the first. Payloads take the form task#name::value.
        for (int s = 0; s < 2; s++) {
            boolean out = s == 1;
            task(out, "task#ringVolume::" + (2 + s), "Ring Volume Task Tag");
            assertEquals(2 + s, audio.getStreamVolume(AudioManager.STREAM_RING));
            task(out, "task#callVolume::" + (3 + s), "Call Volume Task Tag");
            assertEquals(3 + s, audio.getStreamVolume(AudioManager.STREAM_VOICE_CALL));
            task(out, "task#alarmVolume::" + (4 + s), "Alarm Volume Task Tag");
            assertEquals(4 + s, audio.getStreamVolume(AudioManager.STREAM_ALARM));
            task(out, "task#mediaVolume::" + (5 + s), "Media Volume Task Tag");
            assertEquals(5 + s, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
            // Written as media@call@ring@alarm.
            task(out, "task#allVolume::" + (1 + s) + "@2@6@3", "Volume Profile Task Tag");
            // For s = 0, the value 1@2@6@3 gives music 1, call 2, ring 6 and alarm 3.
            assertEquals(1 + s, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
            assertEquals(2, audio.getStreamVolume(AudioManager.STREAM_VOICE_CALL));
            assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_RING));
            assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_ALARM));

            // Enable turns Bluetooth on and Toggle flips it back off, so each pass starts and ends
            // with it off.
            task(out, "task#bluetooth::Enable", "Bluetooth Task Tag");
            assertTrue(bluetooth.isEnabled());
            task(out, "task#bluetooth::Toggle", "Bluetooth Task Tag");
            assertFalse(bluetooth.isEnabled());

            // Same pattern for auto-rotation: Enable writes 1 and Toggle writes 0.
            task(out, "task#autoRotation::Enable", "Auto Rotation Task Tag");
            assertEquals(1, Settings.System.getInt(settings, Settings.System.ACCELEROMETER_ROTATION));
            task(out, "task#autoRotation::Toggle", "Auto Rotation Task Tag");
            assertEquals(0, Settings.System.getInt(settings, Settings.System.ACCELEROMETER_ROTATION));
            task(out, "task#brightness::" + (90 + s), "Brightness Task Tag");
            assertEquals(90 + s, Settings.System.getInt(settings, Settings.System.SCREEN_BRIGHTNESS));
            task(out, "task#screenTimeout::" + (60000 + s), "Screen Time out Task Tag");
            assertEquals(60000 + s, Settings.System.getInt(settings, Settings.System.SCREEN_OFF_TIMEOUT));

            // The WiFi task opens the WiFi settings panel instead of changing WiFi state.
            assertEquals(Settings.Panel.ACTION_WIFI, started(task(out, "task#wifi::Enable", "Wifi Task Tag")).getAction());
            Intent call = started(task(out, "task#callPhone::555", "Call Phone Task Tag"));
            // callPhone and callDial both end in ACTION_DIAL with a tel: URI of the number.
            assertEquals(Intent.ACTION_DIAL + " tel:555", call.getAction() + " " + call.getDataString());
            Intent dial = started(task(out, "task#callDial::556", "Call Dial Task Tag"));
            assertEquals(Intent.ACTION_DIAL + " tel:556", dial.getAction() + " " + dial.getDataString());
            Intent launch = started(task(out, "task#launchApp::" + app.getPackageName(), "Launch App Task Tag"));
            // launchApp with the app's own package must open the manifest's launcher activity.
            assertEquals(Screens.launcherIntent().getComponent(), launch.getComponent());
        }
    }

    @Test
    public void taskThatCannotRunStillShowsTheReadAndKeepsTheOutsideScreen() {
        // "high" is not a number, so the brightness task cannot run. The read screen still shows
        // the raw value, and the outside screen stays open.
        ReadTagActivity read = tap(readScreen(), tag(message("task#brightness::high")));
        assertEquals(View.VISIBLE, read.recordLayout.getVisibility());
        assertEquals("task#brightness::high", read.valueText.getText().toString());
        assertFalse(outside("task#brightness::high").isFinishing());
    }

    @Test
    public void actionButtonActsOnEachKindOfValue() {
        ActivityController<ReadTagActivity> screen = readScreen();
        // Each row holds the tag text, the expected action and the expected data. A web value is
        // cut at its first space, and the Social: prefix is dropped before viewing.
        String[][] opens = {
                {"mailto:a@b.c", Intent.ACTION_SENDTO, "mailto:a@b.c"},
                {"https://example.com/x y", Intent.ACTION_VIEW, "https://example.com/x"},
                {"tel:555", Intent.ACTION_DIAL, "tel:555"},
                {"smsto:555:hi", Intent.ACTION_SENDTO, "smsto:555:hi"},
                {"geo:12.5,-3", Intent.ACTION_VIEW, "geo:12.5,-3"},
                {"Social:https://facebook.com/me", Intent.ACTION_VIEW, "https://facebook.com/me"},
        };
        for (String[] open : opens) {
            ReadTagActivity read = tap(screen, tag(message(open[0])));
            read.actionButton.performClick();
            Intent intent = started(read);
            assertEquals(open[1] + " " + open[2], intent.getAction() + " " + intent.getDataString());
            if (open[0].startsWith("sms")) {
                // For smsto values, the text after the number goes into the sms_body extra.
                assertEquals("hi", intent.getStringExtra("sms_body"));
            }
        }

        tap(screen, tag(message("just words"))).actionButton.performClick();
        // Text with no recognized form gives the "No Action Found" toast.
        assertEquals("No Action Found", ShadowToast.getTextOfLatestToast());

        WifiManager wifi = app.getSystemService(WifiManager.class);
        // With WiFi off, a WIFI: value only toasts "Enable WiFi" and adds no network.
        wifi.setWifiEnabled(false);
        tap(screen, tag(message("WIFI:T:WPA2;S:Home;P:pw;"))).actionButton.performClick();
        assertEquals("Enable WiFi", ShadowToast.getTextOfLatestToast());
        assertTrue(wifi.getConfiguredNetworks().isEmpty());

        wifi.setWifiEnabled(true);
        screen.get().actionButton.performClick(); // the WPA2 value again, now with WiFi on
        tap(screen, tag(message("WIFI:T:WEP;S:Cafe;P:key;"))).actionButton.performClick();
        tap(screen, tag(message("WIFI:T:nopass;S:Open;P:;"))).actionButton.performClick();
        StringBuilder added = new StringBuilder();
        // Each network contributes SSID, preSharedKey and wepKeys[0], then a semicolon. WPA2 sets
        // a quoted PSK, WEP sets a quoted key 0, and nopass sets key 0 to two quotes. Every SSID
        // is quoted.
        for (WifiConfiguration network : wifi.getConfiguredNetworks()) {
            added.append(network.SSID).append(network.preSharedKey).append(network.wepKeys[0]).append(';');
        }
        assertEquals("\"Home\"\"pw\"null;\"Cafe\"null\"key\";\"Open\"null\"\";", added.toString());
        // The shadow numbers added networks from 0, so id 2 is the last one added, the open
        // network.
        assertEquals(2, (int) shadowOf(wifi).getLastEnabledNetwork().first);
    }
}
