/*
 * Shows a progress dialog while the privacy policy page loads and removes it when loading ends.
 * The dialog is kept in a static field on the activity so that both callbacks can reach it.
 */
package listeners;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import nfctag.reader.nfctag.writer.ngctag.task.AdsIntegration.PrivacyPolicyActivity;

public final class PrivacyWebViewClient extends WebViewClient {
    public final PrivacyPolicyActivity activity;

    public PrivacyWebViewClient(PrivacyPolicyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Any earlier dialog is dismissed first, so a page that starts before the previous one has
        // finished never leaves two dialogs open.
        dismiss();
        // No new dialog is opened unless the activity is active; in that case the static field
        // stays null.
        if (activity.isActive) {
            PrivacyPolicyActivity.progressDialog = ProgressDialog.show(activity, null, activity.loadingMessage, true);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        dismiss();
    }

    private static void dismiss() {
        if (PrivacyPolicyActivity.progressDialog != null) {
            PrivacyPolicyActivity.progressDialog.dismiss();
            PrivacyPolicyActivity.progressDialog = null;
        }
    }
}
