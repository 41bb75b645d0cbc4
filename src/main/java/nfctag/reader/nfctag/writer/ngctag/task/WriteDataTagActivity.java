/*
 * Writes the string from the "data" extra onto an NFC tag as a single text/plain MIME record.
 * Unless the "isHistory" extra is exactly "true", it also logs the write as a row in tbl_nfc_data.
 * onCreate reads the extras and views, onResume sends tag discoveries to this same instance
 * through foreground dispatch, and onNewIntent does the write when a tag arrives. Three animation
 * views show the status: scan stays visible until a write ends, then done or error replaces it.
 */
package nfctag.reader.nfctag.writer.ngctag.task;

import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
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

import com.airbnb.lottie.LottieAnimationView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.nio.charset.Charset;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import database.DatabaseHelper;

import locale.LocaleHelper;

public class WriteDataTagActivity extends AppCompatActivity {
    public LottieAnimationView scanAnimationView;
    public LottieAnimationView doneAnimationView;
    public LottieAnimationView errorAnimationView;
    public TextView statusText;
    public NfcAdapter nfcAdapter;
    /**
     * Text to write, taken from the "data" extra. It is both encoded onto the tag and stored as
     * nfc_data.
     */
    public String data;
    /**
     * Stored only as nfc_type in the history row and not used for the tag write itself.
     */
    public String type;
    public DatabaseHelper dbHelper;

    public String isHistory = "";

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("AppSettingPref", MODE_PRIVATE);
        SharedPreferences.Editor prfsEditor = prefs.edit();
        // The language setting defaults to "en" when none is saved, and it is applied before the
        // layout is inflated.
        String code = prefs.getString("languageCode", "en");
        LocaleHelper.setLocale(this, code);
        setContentView(R.layout.activity_write_data_tag);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().show();
        dbHelper = new DatabaseHelper(this);

        // Only the exact string "true" skips the history insert. A missing extra gives null, and
        // null, like any other value, leads to an insert.
        isHistory = getIntent().getStringExtra("isHistory");

        data = getIntent().getStringExtra("data");
        type = getIntent().getStringExtra("type");

        scanAnimationView = findViewById(R.id.animation_view_scan);
        doneAnimationView = findViewById(R.id.animation_view_done);
        errorAnimationView = findViewById(R.id.animation_view_error);
        // Start state: only the scan animation shows until a tag write succeeds or fails.
        scanAnimationView.setVisibility(View.VISIBLE);
        doneAnimationView.setVisibility(View.GONE);
        errorAnimationView.setVisibility(View.GONE);

        statusText = findViewById(R.id.tvTextStatus);

        // Null on devices without NFC hardware, so onResume and onPause check it before touching
        // dispatch.
        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
    }

    /**
     * Receives tag intents delivered by foreground dispatch. A null tag is ignored. A tag without
     * NDEF support leaves the status at "Detect", with no write and no change to the animations.
     */
    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        Log.d("TAG", "onNewIntent: " + intent.getAction());
        if (tag != null) {
            statusText.setText("Detect");
            Ndef ndef = Ndef.get(tag);

            String dataString = data;
            if (ndef != null) {
                try {
                    ndef.connect();
                    // The record type is the MIME string text/plain and the payload is the UTF-8
                    // bytes of data. Multibyte characters therefore use more than one byte of the
                    // tag's capacity.
                    NdefRecord ndefRecord = NdefRecord.createMime("text/plain", dataString.getBytes(Charset.forName("UTF-8")));
                    NdefMessage message = new NdefMessage(ndefRecord);
                    // Replaces whatever NDEF message the tag held. A message that is too large, or
                    // a lost connection, raises IOException or FormatException and goes to the
                    // error branch.
                    ndef.writeNdefMessage(message);
                    // Kept in its own try so that a database or read-back failure is only logged
                    // and the tag write is still reported as a success.
                    try {
                        if (!"true".equals(isHistory)) {
                            String nfcType = type;
                            String nfcData = data;
                            String dateTime = getCurrentTimestamp();
                            // Reads the message back from the tag and records its encoded length.
                            // For data "hi", the short record has 1 header byte, 1 type-length
                            // byte, 1 payload-length byte, 10 type bytes and 2 payload bytes, so
                            // nfc_size is "15".
                            String nfcSize = "" + ndef.getNdefMessage().getByteArrayLength();

                            SQLiteDatabase db = dbHelper.getWritableDatabase();
                            ContentValues values = new ContentValues();
                            values.put("nfc_type", nfcType);
                            values.put("nfc_data", nfcData);
                            values.put("date_time", dateTime);
                            values.put("nfc_size", nfcSize);
                            // insert returns -1 instead of throwing on a failed row, so such a
                            // failure produces no log here.
                            db.insert("tbl_nfc_data", null, values);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    statusText.setText("Successfully written");
                    scanAnimationView.setVisibility(View.GONE);
                    errorAnimationView.setVisibility(View.GONE);
                    doneAnimationView.setVisibility(View.VISIBLE);
                    doneAnimationView.playAnimation();
                    ndef.close();
                } catch (IOException | FormatException e) {
                    e.printStackTrace();
                    // The connection is closed on failure too. Any close error is only logged, so
                    // the error animation and text still appear.
                    try {
                        ndef.close();
                    } catch (IOException closeError) {
                        closeError.printStackTrace();
                    }
                    statusText.setText("Failed written.. Try Again \n\n Check NFC Tag And Data Size");
                    scanAnimationView.setVisibility(View.GONE);
                    errorAnimationView.setVisibility(View.VISIBLE);
                    doneAnimationView.setVisibility(View.GONE);
                    errorAnimationView.playAnimation();

                }
            }
        }
    }

    /**
     * Dispatch is turned off before the activity leaves the foreground, pairing with the enable
     * call in onResume.
     */
    @Override
    public final void onPause() {
        super.onPause();
        if (nfcAdapter != null) {
            nfcAdapter.disableForegroundDispatch(this);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Three filters with no MIME or tech constraints, plus a null tech list, so tags the
        // system reports are routed here while this activity is in front.
        IntentFilter tech = new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED);
        IntentFilter tag = new IntentFilter(NfcAdapter.ACTION_TAG_DISCOVERED);
        IntentFilter discovery = new IntentFilter(NfcAdapter.ACTION_NDEF_DISCOVERED);

        IntentFilter[] filter = new IntentFilter[]{tech, tag, discovery};

        // Android 12 and newer require the pending intent to declare its mutability
        int flag = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : PendingIntent.FLAG_ONE_SHOT;

        // Targets this same class with SINGLE_TOP, so the tag intent reaches onNewIntent of the
        // running instance instead of starting a new one.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), flag);

        if (nfcAdapter != null) {
            nfcAdapter.enableForegroundDispatch(this, pendingIntent, filter, null);
        }
    }

    /**
     * Builds a new formatter on each call because SimpleDateFormat holds mutable state. The output
     * is the day, the short month name in the default locale, a four-digit year, and 12-hour hours
     * and minutes.
     */
    public static String getCurrentTimestamp() {
        DateFormat dateFormat = new SimpleDateFormat(
                "dd MMM yyyy hh:mm",
                Locale.getDefault());
        Date date = new Date();
        return dateFormat.format(date);
    }

    /**
     * The toolbar up arrow behaves like back. Returning true marks the navigation as handled.
     */
    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

}
