/*
 * Robolectric tests for the data-writing flow. The write menu opens a form, and the form hands its
 * payload to WriteDataTagActivity in an intent. A replayed tag discovery then makes that screen
 * write an NDEF text/plain record and, for a successful non-history write, add a row to
 * tbl_nfc_data. setUp makes NFC look present and enabled and turns the static ad flags off before
 * every test. The helpers form, write, tap and rows cover launching a form, clicking its write
 * button, tapping a tag and reading the history table.
 */
package nfctag.reader.nfctag.writer.ngctag.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.TagTechnology;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import com.airbnb.lottie.LottieAnimationView;

import config.AdConfig;
import database.DatabaseHelper;
import nfc.ShadowNdef;
import nfctag.reader.nfctag.writer.ngctag.task.WriteTags.SocialNetworkActivity;
import nfctag.reader.nfctag.writer.ngctag.task.WriteTags.WriteSimpleTagActivity;

@RunWith(RobolectricTestRunner.class)
public class WriteJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Makes NFC look present and switched on at the hardware flag, the package feature and the
        // adapter alike.
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(true);
        // The ad flags are static, so they are reset before every test rather than once.
        AdConfig.showNative = false;
        AdConfig.showInterstitial = false;
    }

    /**
     * Lined up with the buttons array below: entry i is the section that button i must show. 0
     * marks the social button, which opens its own activity instead.
     */
    private static final int[] SECTIONS = {R.id.llSMS, 0, R.id.llPlainText, R.id.llEmail, R.id.llPhone,
            R.id.llWeb, R.id.llLocation, R.id.llWifi, R.id.llContact, R.id.llAddress};

    @Test
    public void writeMenuOpensEachFormShowingOnlyItsSection() {
        Activity main = Screens.launch(new Intent(app, MainActivity.class));
        main.findViewById(R.id.writeTag).performClick();
        Activity menu = Screens.next(main);
        int[] buttons = {R.id.btnSMS, R.id.btnSocialNetwork, R.id.btnSimpleText, R.id.btnMail, R.id.btnPhone,
                R.id.btnWebsite, R.id.btnLocation, R.id.btnWifi, R.id.btnContact, R.id.btnAddress};
        for (int i = 0; i < buttons.length; i++) {
            menu.findViewById(buttons[i]).performClick();
            Activity form = Screens.next(menu);
            if (SECTIONS[i] == 0) {
                assertTrue(form instanceof SocialNetworkActivity);
                continue;
            }
            // Every other non-zero section must be hidden, so each form shows exactly one section.
            for (int section : SECTIONS) {
                if (section != 0) {
                    assertEquals(section == SECTIONS[i], form.findViewById(section).getVisibility() == View.VISIBLE);
                }
            }
        }
    }

    /**
     * The tagType extra picks which section of WriteSimpleTagActivity is shown and which kind it
     * passes on.
     */
    private Activity form(String kind) {
        return Screens.launch(new Intent(app, WriteSimpleTagActivity.class).putExtra("tagType", kind));
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Clicks the button and returns the data it hands to WriteDataTagActivity (null when nothing opens). */
    private static String write(Activity a, int button, String kind) {
        a.findViewById(button).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        // A null result means the click was refused and started nothing, and the error or toast
        // checks then tell why.
        if (next == null) {
            return null;
        }
        assertEquals(WriteDataTagActivity.class.getName(), next.getComponent().getClassName());
        // The type extra must echo the form's kind, and isHistory is passed as the string "false",
        // not a boolean.
        assertEquals(kind, next.getStringExtra("type"));
        assertEquals("false", next.getStringExtra("isHistory"));
        return next.getStringExtra("data");
    }

    @Test
    public void filledFormsBuildTheirPayloads() {
        Activity a = form("Contact");
        type(a, R.id.edFullName, "Ann");
        type(a, R.id.edContactNo, "555");
        type(a, R.id.edOrganizationName, "Org");
        type(a, R.id.edAddress, "Main St");
        // Fields left empty still appear as empty vCard lines (TITLE, EMAIL). The address goes
        // into the third ADR component after two empty ones.
        assertEquals("BEGIN:VCARD\nVERSION:3.0\nFN:Ann\nORG:Org\nTITLE:\nTEL;TYPE=HOME,VOICE:555\nADR;TYPE=HOME:;;Main St\nEMAIL:\nEND:VCARD",
                write(a, R.id.btnWriteContactData, "Contact"));

        a = form("Address");
        int[] parts = {R.id.edFlatNo, R.id.edHomeAddress, R.id.edCity, R.id.edState, R.id.edCountry, R.id.edPostalCode};
        for (int i = 0; i < parts.length; i++) {
            type(a, parts[i], "p" + i);
        }
        // Parts are joined with ", " after the Address: prefix, in flat, home address, city,
        // state, country, postal code order.
        assertEquals("Address:p0, p1, p2, p3, p4, p5", write(a, R.id.btnWriteAddressData, "Address"));

        a = form("Phone");
        type(a, R.id.edCallPhoneNo, "555");
        assertEquals("tel:555", write(a, R.id.btnWritePhoneCallData, "Phone"));

        a = form("Plain");
        type(a, R.id.edDesc, "hello");
        assertEquals("hello", write(a, R.id.btnWritePlainData, "Plain"));

        a = form("Email");
        type(a, R.id.edMailTo, "a@b.c");
        type(a, R.id.edBody, "hi");
        assertEquals("mailto:a@b.c?subject= &body=hi", write(a, R.id.btnWriteEmailData, "Email"));

        a = form("Web");
        ((Spinner) a.findViewById(R.id.spWebType)).setSelection(2);
        type(a, R.id.edUrl, "Example.com/X");
        Screens.idle();
        assertEquals("https://www.Example.com/X", write(a, R.id.btnWriteWebData, "Web"));

        a = form("Location");
        type(a, R.id.LocationLatitude, "12.5");
        type(a, R.id.LocationLongitude, "-3");
        // The written payload keeps the text as typed, while the map intent below writes both
        // numbers with six decimals: 12.5 becomes 12.500000 and -3 becomes -3.000000.
        assertEquals("geo:12.5,-3", write(a, R.id.btnWriteLocationData, "Location"));
        a.findViewById(R.id.btnOpenInMap).performClick();
        Intent map = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        assertEquals("geo:12.500000,-3.000000", map.getDataString());
        // With a comma decimal, the map button starts nothing and shows a toast instead.
        type(a, R.id.LocationLatitude, "12,5");
        a.findViewById(R.id.btnOpenInMap).performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals("Enter Latitude and Longitude", ShadowToast.getTextOfLatestToast());

        a = form("Wifi");
        ((Spinner) a.findViewById(R.id.spWifiType)).setSelection(2);
        Screens.idle();
        type(a, R.id.edSSID, "Home");
        type(a, R.id.edPassword, "pw");
        assertEquals("WIFI:T:WEP;S:Home;P:pw;", write(a, R.id.btnWriteWifiData, "Wifi"));

        a = form("SMS");
        type(a, R.id.edCallSMSPhoneNo, "555");
        type(a, R.id.edCallSMSMessage, "hi");
        assertEquals("smsto:555:hi", write(a, R.id.btnWriteSMSData, "SMS"));
    }

    /**
     * Returns null when the field has no error set, so assertNull can check that a field was left
     * unflagged.
     */
    private static String error(Activity a, int id) {
        CharSequence e = ((EditText) a.findViewById(id)).getError();
        return e == null ? null : e.toString();
    }

    @Test
    public void emptyFormsShowTheirErrorsAndOpenNothing() {
        Activity a = form("Contact");
        // Contact shows one error at a time: only the name is flagged until it is filled, then the
        // number.
        assertNull(write(a, R.id.btnWriteContactData, "Contact"));
        assertEquals("Please Enter Name", error(a, R.id.edFullName));
        assertNull(error(a, R.id.edContactNo));
        type(a, R.id.edFullName, "Ann");
        assertNull(write(a, R.id.btnWriteContactData, "Contact"));
        assertEquals("Please Enter Contact", error(a, R.id.edContactNo));

        a = form("Email");
        // Email flags all three empty fields in a single click.
        assertNull(write(a, R.id.btnWriteEmailData, "Email"));
        assertEquals("Please Enter Email", error(a, R.id.edMailTo));
        assertEquals("Please Enter Email Subject", error(a, R.id.edSubject));
        assertEquals("Please Enter Email Message", error(a, R.id.edBody));

        a = form("Location");
        type(a, R.id.LocationLatitude, "1");
        assertNull(write(a, R.id.btnWriteLocationData, "Location"));
        assertNull(error(a, R.id.LocationLatitude));
        assertEquals("Please Enter Longitude", error(a, R.id.LocationLongitude));
        a.findViewById(R.id.btnOpenInMap).performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals("Enter Latitude and Longitude", ShadowToast.getTextOfLatestToast());

        a = form("Wifi");
        assertNull(write(a, R.id.btnWriteWifiData, "Wifi"));
        assertEquals("Please Enter Wifi Name", error(a, R.id.edSSID));
        assertEquals("Please Enter Wifi Password", error(a, R.id.edPassword));

        // Forms that report missing input by toast instead of field errors, given as kind, write
        // button and expected text. SMS gets a number and Address a flat number first, to show
        // that a partly filled form is still refused.
        Object[][] toasts = {{"Plain", R.id.btnWritePlainData, "Filled all tags"},
                {"Web", R.id.btnWriteWebData, "Enter URL"},
                {"Phone", R.id.btnWritePhoneCallData, "Enter data"},
                {"SMS", R.id.btnWriteSMSData, "Enter data"},
                {"Address", R.id.btnWriteAddressData, "Enter data"}};
        for (Object[] t : toasts) {
            a = form((String) t[0]);
            if (t[0].equals("SMS")) {
                type(a, R.id.edCallSMSPhoneNo, "555");
            }
            if (t[0].equals("Address")) {
                type(a, R.id.edFlatNo, "1");
            }
            assertNull(write(a, (Integer) t[1], (String) t[0]));
            assertEquals(t[2], ShadowToast.getTextOfLatestToast());
            // Clears the latest toast, so one left from the previous form cannot satisfy the next
            // check.
            ShadowToast.reset();
        }
    }

    @Test
    public void socialFormWritesPrefixAndIdAndRefusesEmptyId() {
        Activity a = Screens.launch(new Intent(app, SocialNetworkActivity.class));
        assertNull(write(a, R.id.btnWriteData, "Social"));
        assertEquals("Enter ID", ShadowToast.getTextOfLatestToast());

        ((Spinner) a.findViewById(R.id.spSocialType)).setSelection(1);
        Screens.idle();
        type(a, R.id.edId, "123");
        assertEquals("https://wa.me/", ((TextView) a.findViewById(R.id.tvPrefix)).getText().toString());
        assertEquals("123", ((TextView) a.findViewById(R.id.tvSocialId)).getText().toString());
        assertEquals("Social:https://wa.me/123", write(a, R.id.btnWriteData, "Social"));
    }

    /**
     * An NDEF-only tag. Its one-byte id keeps tags within a test apart, and maxSize is the
     * capacity given to ShadowNdef.
     */
    private static Tag tag(int id, int maxSize) {
        return ShadowNdef.newTag(new byte[]{(byte) id}, new int[]{TagTechnology.NDEF}, maxSize, null);
    }

    private static WriteDataTagActivity tap(Intent start, Tag tag) {
        // setup takes the write screen through its creation lifecycle before newIntent delivers
        // the discovery, as when a tag is tapped on an already open screen.
        ActivityController<WriteDataTagActivity> c = Robolectric.buildActivity(WriteDataTagActivity.class, start).setup();
        c.newIntent(new Intent(NfcAdapter.ACTION_TAG_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag));
        return c.get();
    }

    /**
     * Each history row becomes type|data|size|true-or-false. The last part only says whether a
     * date was stored, since the actual time differs per run.
     */
    private List<String> rows() {
        List<String> rows = new ArrayList<>();
        try (Cursor c = new DatabaseHelper(app).getReadableDatabase()
                .rawQuery("SELECT nfc_type, nfc_data, nfc_size, date_time FROM tbl_nfc_data", null)) {
            while (c.moveToNext()) {
                rows.add(c.getString(0) + "|" + c.getString(1) + "|" + c.getString(2) + "|" + (c.getString(3) != null));
            }
        }
        return rows;
    }

    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void tappedTagGetsTheFormDataAsMimeTextAndOneHistoryRow() {
        Activity a = form("Plain");
        type(a, R.id.edDesc, "hello");
        a.findViewById(R.id.btnWritePlainData).performClick();
        Tag tag = tag(1, 100);
        WriteDataTagActivity w = tap(shadowOf(a).getNextStartedActivity(), tag);

        NdefRecord record = ShadowNdef.getStoredMessage(tag).getRecords()[0];
        assertEquals("text/plain", record.toMimeType());
        assertEquals("hello", new String(record.getPayload(), StandardCharsets.UTF_8));
        assertEquals("Successfully written", w.statusText.getText().toString());
        assertTrue(shown(w, R.id.animation_view_done) && !shown(w, R.id.animation_view_scan));
        assertTrue(((LottieAnimationView) w.findViewById(R.id.animation_view_done)).playing);
        // The stored size grows with the data: 18 for the five bytes of hello and 15 for the two
        // of hi.
        assertEquals(List.of("Plain|hello|18|true"), rows());

        // Started without any isHistory extra, this write still adds a row, so a missing extra
        // counts as not history.
        tap(new Intent(app, WriteDataTagActivity.class).putExtra("type", "Plain").putExtra("data", "hi"), tag(4, 100));
        assertEquals(List.of("Plain|hello|18|true", "Plain|hi|15|true"), rows());
    }

    @Test
    public void historyRewriteAddsNoRowAndTooSmallTagFails() {
        Intent start = new Intent(app, WriteDataTagActivity.class)
                .putExtra("type", "Plain").putExtra("data", "hello").putExtra("isHistory", "true");
        Tag tag = tag(2, 100);
        tap(start, tag);
        assertEquals(1, ShadowNdef.getStoredMessage(tag).getRecords().length);

        Tag small = tag(3, 10);
        // putExtra changes the same intent, so this second tap runs with isHistory false on a tag
        // of capacity 10.
        WriteDataTagActivity w = tap(start.putExtra("isHistory", "false"), small);
        assertNull(ShadowNdef.getStoredMessage(small));
        assertEquals("Failed written.. Try Again \n\n Check NFC Tag And Data Size", w.statusText.getText().toString());
        assertTrue(shown(w, R.id.animation_view_error) && !shown(w, R.id.animation_view_done));
        assertTrue(((LottieAnimationView) w.findViewById(R.id.animation_view_error)).playing);
        // The failed write adds no row, even though it is not a history write.
        assertEquals(List.of(), rows());
    }
}
