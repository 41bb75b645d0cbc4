/*
 * Robolectric tests for the screen that builds "task#kind::value" tag payloads. Each test taps a
 * row on AddTagTaskActivity, checks the dialog that row opens, confirms with Yes, then replays a
 * tag discovery on WriteTaskTagActivity and reads back the first NDEF record through ShadowNdef.
 * The helpers open, pick and yes all act on the task field and its current dialog. So pick and yes
 * only make sense after an open that returned true.
 */
package nfctag.reader.nfctag.writer.ngctag.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.media.AudioManager;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.TagTechnology;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;

import nfc.ShadowNdef;

@RunWith(RobolectricTestRunner.class)
public class TaskTagsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private AddTagTaskActivity task;

    @Before
    public void setUp() {
        task = (AddTagTaskActivity) Screens.launch(new Intent(app, AddTagTaskActivity.class));
    }

    /**
     * Builds a test tag whose one-byte id keeps it apart from other tags in the same test, with
     * the given technologies and the maxSize capacity handed to ShadowNdef.
     */
    private Tag tag(int id, int maxSize, int... techs) {
        return ShadowNdef.newTag(new byte[]{(byte) id}, techs, maxSize, null);
    }

    /** Taps a row; true when it opened a new dialog. */
    private boolean open(int rowId) {
        // The dialog is compared by reference. A row that asks for a permission or starts another
        // screen leaves the field as it was, so open returns false without touching a null dialog.
        Dialog before = task.dialog;
        task.findViewById(rowId).performClick();
        return task.dialog != before && task.dialog.isShowing();
    }

    /** Taps the dialog's Yes, then a tag on the write screen it opens; returns what the tag holds. */
    private String yes() {
        // Yes must close the dialog and start the write screen, and the started intent is passed
        // on as is, so the payload reaches WriteTaskTagActivity exactly as the app sent it.
        task.dialog.findViewById(R.id.btnYes).performClick();
        assertFalse(task.dialog.isShowing());
        Intent intent = shadowOf(task).getNextStartedActivity();
        ActivityController<WriteTaskTagActivity> c = Robolectric.buildActivity(WriteTaskTagActivity.class, intent).setup();
        Tag tag = tag(1, 200, TagTechnology.NDEF);
        c.newIntent(new Intent(NfcAdapter.ACTION_TAG_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag));
        assertEquals("Successfully written", c.get().statusText.getText().toString());
        NdefRecord record = ShadowNdef.getStoredMessage(tag).getRecords()[0];
        assertEquals("text/plain", new String(record.getType(), StandardCharsets.US_ASCII));
        return new String(record.getPayload(), StandardCharsets.UTF_8);
    }

    /**
     * Spinner positions stand for the dialog's choices: in these tests 1 gives Disable and 2 gives
     * Toggle for Wi-Fi and Bluetooth, and 3 gives 60000 for the screen timeout.
     */
    private void pick(int spinnerId, int position) {
        ((Spinner) task.dialog.findViewById(spinnerId)).setSelection(position);
    }

    @Test
    public void wifiAndBluetoothWriteTheChosenState() {
        // Granting BLUETOOTH_CONNECT first lets the Bluetooth row open its dialog directly instead
        // of asking for the permission.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        assertTrue(open(R.id.ToggleWifi));
        pick(R.id.spWifiToggleType, 1);
        assertEquals("task#wifi::Disable", yes());
        assertTrue(open(R.id.bluetoothToggle));
        pick(R.id.spWifiToggleType, 2);
        assertEquals("task#bluetooth::Toggle", yes());
    }

    @Test
    public void bluetoothAndPhoneCallAskPermissionFirst() {
        // With both permissions denied, each row requests its permission under its own request
        // code and opens nothing: 12 for Bluetooth and 13 for calls.
        shadowOf(app).denyPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.CALL_PHONE);
        assertFalse(open(R.id.bluetoothToggle));
        assertEquals(12, shadowOf(task).getLastRequestedPermission().requestCode);
        // A result of -1 (PERMISSION_DENIED) leaves the dialog unopened, and only 0
        // (PERMISSION_GRANTED) shows it.
        task.onRequestPermissionsResult(12, task.bluetoothPermission, new int[]{-1});
        assertNull(task.dialog);
        task.onRequestPermissionsResult(12, task.bluetoothPermission, new int[]{0});
        assertTrue(task.dialog.isShowing());
        task.dialog.dismiss();

        assertFalse(open(R.id.rlPhoneCall));
        assertEquals(13, shadowOf(task).getLastRequestedPermission().requestCode);
        task.onRequestPermissionsResult(13, task.callPermission, new int[]{0});
        ((EditText) task.dialog.findViewById(R.id.edDialNo)).setText("5551234");
        assertEquals("task#callPhone::5551234", yes());
    }

    @Test
    public void dialRefusesAnEmptyNumber() {
        assertTrue(open(R.id.rlDial));
        // Yes on an empty number shows a toast, keeps the dialog up and starts no write screen.
        // The toast text is matched exactly as the app spells it.
        task.dialog.findViewById(R.id.btnYes).performClick();
        assertEquals("Entre Phone Number", ShadowToast.getTextOfLatestToast());
        assertTrue(task.dialog.isShowing());
        assertNull(shadowOf(task).getNextStartedActivity());
        ((EditText) task.dialog.findViewById(R.id.edDialNo)).setText("+4412");
        assertEquals("task#callDial::+4412", yes());
    }

    @Test
    public void volumeRowsShowTheirBarsAndWriteTheirLevels() {
        AudioManager audio = app.getSystemService(AudioManager.class);
        int[] streams = {AudioManager.STREAM_MUSIC, AudioManager.STREAM_VOICE_CALL, AudioManager.STREAM_RING, AudioManager.STREAM_ALARM};
        int[] bars = {R.id.sbMediaVolume, R.id.sbCallVolume, R.id.sbRingNotificationVolume, R.id.sbAlarmVolume};
        for (int i = 0; i < 4; i++) {
            // Seeds distinct levels so each bar can be traced to its stream: media 2, voice call
            // 3, ring 4, alarm 5.
            audio.setStreamVolume(streams[i], i + 2, 0);
        }
        int[] rows = {R.id.rlMediaVolume, R.id.rlVoiceCall, R.id.rlRingVolume, R.id.rlAlarmVolume};
        String[] kinds = {"media", "call", "ring", "alarm"};
        // Every volume dialog carries all four bars. Each takes its max and current level from
        // AudioManager, with minimum 0 for media and ring and 1 for voice call and alarm. Only the
        // row's own bar has a visible parent, and for example the voice-call row writes
        // task#callVolume::3.
        for (int i = 0; i < 4; i++) {
            assertTrue(open(rows[i]));
            for (int b = 0; b < 4; b++) {
                SeekBar bar = task.dialog.findViewById(bars[b]);
                assertEquals(audio.getStreamMaxVolume(streams[b]), bar.getMax());
                assertEquals(b + 2, bar.getProgress());
                assertEquals(b % 2, bar.getMin());
                assertEquals(b == i, ((View) bar.getParent()).getVisibility() == View.VISIBLE);
            }
            assertEquals("task#" + kinds[i] + "Volume::" + (i + 2), yes());
        }
        // The adjust-all dialog joins levels with @ in media, call, ring, alarm order. Only media
        // is moved to 9, so the others keep their seeded 3, 4 and 5.
        assertTrue(open(R.id.rlAdjustAllVolume));
        ((SeekBar) task.dialog.findViewById(R.id.sbMediaVolume)).setProgress(9);
        assertEquals("task#allVolume::9@3@4@5", yes());
    }

    @Test
    public void settingsTasksNeedWriteSettingsAccess() {
        // MODE_ERRORED on the write-settings app op makes the app look unable to change system
        // settings. So each row sends the user to that settings page for this package instead of
        // opening a dialog.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        for (int row : new int[]{R.id.rlAutoRotation, R.id.rlBrightness, R.id.rlScreenTimeout}) {
            assertFalse(open(row));
            Intent intent = shadowOf(task).getNextStartedActivity();
            assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, intent.getAction());
            assertEquals("package:" + app.getPackageName(), intent.getDataString());
        }
    }

    @Test
    public void settingsTasksWriteRotationTimeoutAndBrightness() {
        // With the app op left at its default these rows open dialogs, and auto-rotation's default
        // choice writes Enable without any pick.
        assertTrue(open(R.id.rlAutoRotation));
        assertEquals("task#autoRotation::Enable", yes());
        assertTrue(open(R.id.rlScreenTimeout));
        pick(R.id.spScreenTimeOut, 3);
        assertEquals("task#screenTimeout::60000", yes());
        // Seeds the system brightness so the dialog's bar starts at 120 and Yes writes that value
        // unchanged.
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 120);
        assertTrue(open(R.id.rlBrightness));
        assertEquals(120, ((SeekBar) task.dialog.findViewById(R.id.sbBrightness)).getProgress());
        assertEquals("task#brightness::120", yes());
    }

    @Test
    public void launchAppListsSavedAppsAndWritesThePackage() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.notes";
        info.versionName = "2.1";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.nonLocalizedLabel = "Notes";
        shadowOf(app.getPackageManager()).installPackage(info);
        MainActivity main = (MainActivity) Screens.launch(new Intent(app, MainActivity.class));
        // Saves the app list before the task screen is opened, as the launch-app dialog lists the
        // saved apps.
        MainActivity.saveUserAppList(main);
        main.tagTaskButton.performClick();
        task = (AddTagTaskActivity) Screens.next(main);
        // Drops intents still queued on the application, so yes reads only the write screen that
        // its own Yes starts.
        shadowOf(app).clearNextStartedActivities();

        assertTrue(open(R.id.rlLaunchApp));
        task.dialog.findViewById(R.id.btnYes).performClick();
        assertTrue(task.dialog.isShowing());
        assertNull(shadowOf(task).getNextStartedActivity());
        ViewGroup list = task.dialog.findViewById(R.id.rvAppList);
        View row = null;
        // Looks for the list row labelled Notes. If there is none, row stays null and the click
        // below fails the test.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.appName);
            if (name.getText().toString().equals("Notes")) {
                row = list.getChildAt(i);
            }
        }
        row.performClick();
        assertEquals("com.example.notes", task.packageInput.getText().toString());
        assertEquals("task#launchApp::com.example.notes", yes());
    }

    @Test
    public void writeScreenReportsTagsItCannotWrite() {
        ActivityController<WriteTaskTagActivity> c = Robolectric.buildActivity(WriteTaskTagActivity.class,
                new Intent(app, WriteTaskTagActivity.class).putExtra("data", "task#wifi::Enable")).setup();
        TextView status = c.get().statusText;
        // Three tags the screen must refuse: one ShadowNdef marks as failing, one with capacity
        // 10, and one offering only NFC-A without NDEF.
        Tag failing = tag(2, 200, TagTechnology.NDEF);
        ShadowNdef.setFailing(failing);
        Tag small = tag(3, 10, TagTechnology.NDEF);
        Tag plain = tag(4, 200, TagTechnology.NFC_A);
        for (Tag t : new Tag[]{failing, small, plain}) {
            status.setText("");
            c.newIntent(new Intent(NfcAdapter.ACTION_TAG_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, t));
            // The tag without NDEF gets Detect while the two NDEF tags get Failed written, and
            // none of them ends up storing a message.
            assertEquals(t == plain ? "Detect" : "Failed written", status.getText().toString());
            assertNull(ShadowNdef.getStoredMessage(t));
        }
        assertEquals(View.VISIBLE, c.get().scanAnimationView.getVisibility());
    }
}
