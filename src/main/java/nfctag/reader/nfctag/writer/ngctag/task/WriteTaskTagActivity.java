/*
 * Writes the "data" extra to an NFC tag as one text/plain MIME record, with no history logging.
 * onResume enables foreground dispatch to this instance, onNewIntent performs the write and swaps
 * the scan animation for the done animation, and onPause turns dispatch off. onCreate reads no
 * language setting itself; the class extends BaseLanguageActivity.
 */
package nfctag.reader.nfctag.writer.ngctag.task;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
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

import java.io.IOException;
import java.nio.charset.Charset;

import app.tasks.listeners.BaseLanguageActivity;

public class WriteTaskTagActivity extends BaseLanguageActivity {
    public LottieAnimationView scanAnimationView;
    public LottieAnimationView doneAnimationView;
    public TextView statusText;
    public NfcAdapter nfcAdapter;
    /**
     * Set once in onCreate from the intent and reused for every tag tapped while the screen is
     * open.
     */
    public String data;

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_task_tag);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().show();

        data = getIntent().getStringExtra("data");

        scanAnimationView = findViewById(R.id.animation_view_scan);
        doneAnimationView = findViewById(R.id.animation_view_done);
        // Scan shows until a write succeeds. There is no error animation, so a failure changes
        // only the status text.
        scanAnimationView.setVisibility(View.VISIBLE);
        doneAnimationView.setVisibility(View.GONE);

        statusText = findViewById(R.id.tvTextStatus);

        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
    }

    /**
     * Handles tag intents from foreground dispatch. A null tag is ignored. A tag without NDEF
     * support leaves the status at "Detect" and writes nothing.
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
                    // The payload is the UTF-8 bytes of data under MIME type text/plain. For
                    // example, "hi" gives a 15-byte message: 3 header bytes, 10 type bytes and 2
                    // payload bytes.
                    NdefRecord ndefRecord = NdefRecord.createMime("text/plain", dataString.getBytes(Charset.forName("UTF-8")));
                    NdefMessage message = new NdefMessage(ndefRecord);
                    // Overwrites any existing NDEF message. An oversized message or a dropped
                    // connection throws and goes to the catch.
                    ndef.writeNdefMessage(message);
                    statusText.setText("Successfully written");
                    scanAnimationView.setVisibility(View.GONE);
                    doneAnimationView.setVisibility(View.VISIBLE);
                    ndef.close();
                } catch (IOException | FormatException e) {
                    e.printStackTrace();
                    // The connection is also closed on failure, and any close error is only
                    // logged.
                    try {
                        ndef.close();
                    } catch (IOException closeError) {
                        closeError.printStackTrace();
                    }
                    // The scan animation stays visible here, unlike on success.
                    statusText.setText("Failed written");
                }
            }
        }
    }

    /**
     * Disables dispatch when leaving the foreground, pairing with the enable call in onResume.
     */
    @Override
    public final void onPause() {
        super.onPause();
        if (nfcAdapter != null) {
            nfcAdapter.disableForegroundDispatch(this);
        }
    }

    /**
     * Filters for tech, tag and NDEF discovery, with a null tech list, route tags to this instance
     * while it is in front.
     */
    @Override
    public final void onResume() {
        super.onResume();
        IntentFilter tech = new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED);
        IntentFilter tag = new IntentFilter(NfcAdapter.ACTION_TAG_DISCOVERED);
        IntentFilter discovery = new IntentFilter(NfcAdapter.ACTION_NDEF_DISCOVERED);

        IntentFilter[] filter = new IntentFilter[]{tech, tag, discovery};

        // Android 12 and newer require the pending intent to declare its mutability
        int flag = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : PendingIntent.FLAG_ONE_SHOT;

        // SINGLE_TOP on an intent for this class delivers the tag to onNewIntent of the running
        // instance.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), flag);

        if (nfcAdapter != null) {
            nfcAdapter.enableForegroundDispatch(this, pendingIntent, filter, null);
        }
    }

    /**
     * The up arrow acts like back and reports the navigation as handled.
     */
    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

}
