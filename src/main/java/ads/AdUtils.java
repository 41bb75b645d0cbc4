/*
 * Reads the premium flag and the network state, keeps at most one "Loading Ad..." dialog in a
 * static field, and builds a Notices list from a licenses XML stream. showAdLoading always closes
 * the previous dialog before opening a new one, and dismissAdLoading clears the field, so the two
 * calls pair up around an ad load.
 */
package ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Window;
import android.widget.TextView;

import de.psdev.licensesdialog.model.Notice;
import de.psdev.licensesdialog.model.Notices;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AdUtils {
    /**
     * Static so that any screen, or the ad load callback, can close the dialog; it is null when no
     * dialog is tracked.
     */
    public static Dialog loadingDialog;

    /**
     * Gives false until something stores true under isPremium in the isPremium_const preferences.
     */
    public static boolean isPremium(Context context) {
        return context.getSharedPreferences("isPremium_const", Context.MODE_PRIVATE).getBoolean("isPremium", false);
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // Gives false when there is no active network, and also when a network exists but is not
        // connected.
        return info != null && info.isConnected();
    }

    public static void showAdLoading(Activity activity) {
        // Closing the previous dialog first stops a second call from leaving an untracked dialog
        // on screen.
        dismissAdLoading();
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        TextView text = new TextView(activity);
        text.setText("Loading Ad...");
        text.setPadding(48, 48, 48, 48);
        dialog.setContentView(text);
        // The dialog can't be cancelled, so it stays up until dismissAdLoading runs.
        dialog.setCancelable(false);
        dialog.show();
        loadingDialog = dialog;
    }

    public static void dismissAdLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // The field is cleared even when the dialog was already hidden, so it never points at a
        // stale dialog.
        loadingDialog = null;
    }

    // Reads <notices><notice><name/><url/><copyright/><license/></notice>...</notices>.
    public static Notices parseNotices(XmlPullParser parser) throws XmlPullParserException, IOException {
        Notices notices = new Notices();
        Notice notice = null;
        // Only start tags are handled. nextText moves the parser to the matching end tag, and
        // next() then carries on from there until END_DOCUMENT.
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event != XmlPullParser.START_TAG) {
                continue;
            }
            String tag = parser.getName();
            if (tag.equals("notice")) {
                notice = new Notice();
                notices.addNotice(notice);
            } else if (notice != null) {
                if (tag.equals("name")) {
                    notice.setName(parser.nextText());
                } else if (tag.equals("url")) {
                    notice.setUrl(parser.nextText());
                } else if (tag.equals("copyright")) {
                    notice.setCopyright(parser.nextText());
                } else if (tag.equals("license")) {
                    notice.setLicense(parser.nextText());
                }
            }
        }
        return notices;
    }
}
