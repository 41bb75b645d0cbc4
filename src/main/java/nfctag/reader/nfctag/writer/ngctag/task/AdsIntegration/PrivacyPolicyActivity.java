/*
 * Shows the privacy policy page in a full-screen WebView with no title bar, using
 * PrivacyWebViewClient built with this activity. The page fits the screen width and can be zoomed.
 * The public fields progressDialog, loadingMessage and isActive are not read in this class.
 */
package nfctag.reader.nfctag.writer.ngctag.task.AdsIntegration;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import nfctag.reader.nfctag.writer.ngctag.task.R;

import listeners.PrivacyWebViewClient;

public class PrivacyPolicyActivity extends AppCompatActivity {

    public WebView webView;
    public static Dialog progressDialog;
    public final String loadingMessage = "Fetching Privacy & Policy";
    public boolean isActive = true;

    @Override
    public void onBackPressed() {
        // isActive is cleared before finish, so anything that checks it afterwards sees the screen
        // as closing; super.onBackPressed is not called, so finish alone closes the activity.
        isActive = false;
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to be called before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_privacy_policy);

        webView = findViewById(R.id.webView);
        webView.setWebViewClient(new PrivacyWebViewClient(this));
        WebSettings settings = webView.getSettings();
        // Wide viewport together with overview mode renders the page at full width, zoomed out to
        // fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        webView.loadUrl("https://policy.example/privacy");
    }


}
