/*
 * Builds a form with a spinner of social network types, an ID field, two text views and a write
 * button. onCreate inflates the layout, installs the toolbar with an Up arrow, looks up the views
 * and attaches listeners, each given this activity. The views and socialType are public fields.
 */
package nfctag.reader.nfctag.writer.ngctag.task.WriteTags;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.nfc.listeners.PreviewTextWatcher;
import app.nfc.listeners.SocialTypeSelectionListener;
import app.tasks.listeners.HistoryAndSocialClickListener;

import androidx.appcompat.app.AppCompatActivity;

import nfctag.reader.nfctag.writer.ngctag.task.R;

public class SocialNetworkActivity extends AppCompatActivity {

    public Button btnwritetag;
    public Spinner spSocialType;
    public EditText edIDInput;

    public TextView tvPrefix, tvSocialId;

    /**
     * Eight prefixes, one per network: six are https URLs and two use app schemes (skype: and
     * weixin:).
     */
    public final String[] socialType = {"https://www.facebook.com/",
            "https://wa.me/",
            "https://Instagram.com/",
            "https://www.linkedin.com/in/",
            "skype:",
            "https://.slack.com/",
            "https://tiktok.com/@",
            "weixin://dl/chat/?"};

    /**
     * finish runs after the default back handling; onSupportNavigateUp sends the toolbar's Up
     * arrow here as well.
     */
    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_social_network);

        Toolbar tb = findViewById(R.id.toolbar);
        setSupportActionBar(tb);
        // getSupportActionBar returns the toolbar that was installed just above, which is why it
        // can be used without a null check here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().show();

        btnwritetag = findViewById(R.id.btnWriteData);
        edIDInput = findViewById(R.id.edId);
        spSocialType = findViewById(R.id.spSocialType);
        tvPrefix = findViewById(R.id.tvPrefix);
        tvSocialId = findViewById(R.id.tvSocialId);

        // The ints 2 and 5 select a behavior inside the shared PreviewTextWatcher and
        // HistoryAndSocialClickListener classes.
        edIDInput.addTextChangedListener(new PreviewTextWatcher(this, 2));
        spSocialType.setOnItemSelectedListener(new SocialTypeSelectionListener(this));
        btnwritetag.setOnClickListener(new HistoryAndSocialClickListener(this, 5));
    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
