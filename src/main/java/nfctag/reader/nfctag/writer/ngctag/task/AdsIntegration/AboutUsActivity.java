/*
 * Builds an about screen with an underlined privacy link, a version label and share, rate and
 * licence buttons, all routed through the single onClick, which branches on the view id. Share
 * sends a plain-text message through a chooser. Rate opens the store app, falling back to the web
 * listing when no app handles the store scheme. Licences are read from an XML raw resource, parsed
 * by AdUtils.parseNotices, turned into HTML by NoticesHtmlBuilder and shown in a WebView inside an
 * AlertDialog. onCreate must run first, because it registers this activity as the click listener
 * for all four views.
 */
package nfctag.reader.nfctag.writer.ngctag.task.AdsIntegration;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Xml;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.psdev.licensesdialog.model.Notices;

import androidx.appcompat.app.AppCompatActivity;

import java.io.InputStream;

import nfctag.reader.nfctag.writer.ngctag.task.R;

import org.xmlpull.v1.XmlPullParser;

import licenses.ChromeClient;
import licenses.DismissListener;
import licenses.NoOpClickListener;
import licenses.ShowListener;

import ads.AdUtils;

import de.psdev.licensesdialog.LicensesDialog;
import de.psdev.licensesdialog.NoticesHtmlBuilder;

public class AboutUsActivity extends AppCompatActivity implements View.OnClickListener {

    public TextView tvPrivacy;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        tvPrivacy = findViewById(R.id.tvPrivacy);
        SpannableString content = new SpannableString("Terms and Privacy Policy");
        // The underline runs from index 0 to the full length, so all 24 characters of the label
        // are underlined.
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        tvPrivacy.setText(content);
        setSupportActionBar(findViewById(R.id.toolbar));
        // getSupportActionBar is non-null here only because setSupportActionBar was given the
        // layout's toolbar on the previous line.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().show();
        TextView version = findViewById(R.id.tvAppVersion);
        version.setText("1.3.0");
        LinearLayout share = findViewById(R.id.btnShareApp);
        LinearLayout rate = findViewById(R.id.btnRateApp);
        LinearLayout licence = findViewById(R.id.btnLicence);
        share.setOnClickListener(this);
        rate.setOnClickListener(this);
        licence.setOnClickListener(this);
        tvPrivacy.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == android.R.id.home) {
            finish();
        } else if (id == R.id.btnShareApp) {
            String message = "Download app from playstore using https://play.google.com/store/apps/details?id=" + getPackageName();
            Intent txtIntent = new Intent(android.content.Intent.ACTION_SEND);
            txtIntent.setType("text/plain");
            txtIntent.putExtra(android.content.Intent.EXTRA_TEXT, message);
            startActivity(Intent.createChooser(txtIntent, "Share Via"));
        } else if (id == R.id.btnRateApp) {
            // The store scheme opens the store app directly; if no activity can handle it,
            // startActivity throws ActivityNotFoundException and the catch opens the same listing
            // over https instead.
            Uri uri = Uri.parse("market://details?id=" + AboutUsActivity.this.getPackageName());
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            // NO_HISTORY keeps the store screen out of the back stack, and MULTIPLE_TASK with
            // NEW_DOCUMENT opens it as its own document task rather than on top of this activity.
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            try {
                startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
            }
        } else if (id == R.id.btnLicence) {
            try {
                // showLicences wraps every parse or build failure in IllegalStateException;
                // catching it here only prints the trace, so a broken notices file leaves the
                // screen open instead of crashing it.
                showLicences();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.tvPrivacy) {
            startActivity(new Intent(getApplicationContext(), PrivacyPolicyActivity.class));
        }
    }

    /**
     * Runs in three stages that each need the previous one: parse the notices XML, render it to an
     * HTML string, then show that string in a WebView dialog. Any failure in the first two stages
     * is rethrown as IllegalStateException.
     */
    public void showLicences() {
        String noticesTitle = getString(R.string.notices_title);
        String hideCloseText = getString(R.string.notices_close);
        String noticesText = getString(R.string.notices_default_style);
        String sourceString;
        Integer rawNoticesRes = R.raw.notices;
        if (null == rawNoticesRes) {
            throw new IllegalStateException("Notices have to be provided, see setNotices");
        }
        int rawNoticesResId = rawNoticesRes;
        int defaultTheme = LicensesDialog.defaultTheme;
        Notices notices;
        try {
            Resources res = getResources();
            // Rejects a resource id whose type is not raw before openRawResource is called,
            // surfacing it as an IllegalStateException through the outer catch.
            if (!"raw".equals(res.getResourceTypeName(rawNoticesResId))) {
                throw new IllegalStateException("not a raw resource");
            }
            InputStream rawNoticesInputStream = res.openRawResource(rawNoticesResId);
            try {
                XmlPullParser xmlPullParser = Xml.newPullParser();
                xmlPullParser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
                xmlPullParser.setInput(rawNoticesInputStream, null);
                // nextTag moves the parser onto the root element, which is where
                // AdUtils.parseNotices expects to start.
                xmlPullParser.nextTag();
                notices = AdUtils.parseNotices(xmlPullParser);
            } finally {
                // The stream is closed in finally, so it is released whether parsing succeeds or
                // throws.
                rawNoticesInputStream.close();
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }

        try {
            NoticesHtmlBuilder noticesBuilder = new NoticesHtmlBuilder(this);
            // With includeOwnLicense false, the HTML holds only the parsed notices, not the dialog
            // library's own licence.
            noticesBuilder.includeOwnLicense = false;
            noticesBuilder.notices = notices;
            noticesBuilder.style = noticesText;
            sourceString = noticesBuilder.build();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        // This helper is not shown itself; it is handed to the dismiss and show listeners so they
        // can act on the dialog's lifecycle.
        final LicensesDialog noticesDialogHelper = new LicensesDialog(this, sourceString, noticesTitle, hideCloseText);
        WebView webView = new WebView(this);
        WebSettings webSettings = webView.getSettings();
        // With multiple-window support on, requests from the page to open a new window go to the
        // ChromeClient set on the next line instead of being ignored.
        webSettings.setSupportMultipleWindows(true);
        webView.setWebChromeClient(new ChromeClient(this));
        // The HTML string is loaded directly with a null base URL, as UTF-8 text/html.
        webView.loadDataWithBaseURL(null, sourceString, "text/html", "utf-8", null);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        AlertDialog dialog = builder.setTitle(noticesTitle).setView(webView).setPositiveButton(hideCloseText, new NoOpClickListener()).create();
        dialog.setOnDismissListener(new DismissListener(noticesDialogHelper));
        dialog.setOnShowListener(new ShowListener(noticesDialogHelper, dialog));
        dialog.show();

    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow goes through the same back handling, which finishes the activity;
        // returning true marks the navigation as handled.
        onBackPressed();
        return true;
    }

}
