/*
 * Turns the tag text shown in a TextView into an action. Index 0 copies the text. Any other index
 * tests it in a fixed order, running the first match: the "No Data Found" marker, mailto:, a
 * leading URL, tel:, sms:/smsto:, geo:, WIFI: and Social:. A value that matches several is
 * therefore handled by the earliest. Most matches pass the whole text as a URI to an intent, while
 * Wi-Fi values are parsed and joined through WifiManager. Unmatched text shows "No Action Found".
 */
package app.tasks.listeners;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Arrays;
import java.util.List;

import nfctag.reader.nfctag.writer.ngctag.task.ReadTagActivity;

public final class ReadTagClickListener implements View.OnClickListener {
    public final int index;
    public final Activity activity;
    public final TextView valueText;

    public ReadTagClickListener(Activity readTagActivity, TextView valueText, int index) {
        this.index = index;
        this.activity = readTagActivity;
        this.valueText = valueText;
    }

    @Override
    public final void onClick(View view) {
        boolean startsWithUrl;
        switch (this.index) {
            case 0:
                ((ClipboardManager) this.activity.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("NFC Clip", this.valueText.getText().toString()));
                Toast.makeText(this.activity.getApplicationContext(), "Copy", Toast.LENGTH_SHORT).show();
                return;
            default:
                Activity readTagActivity = this.activity;
                // The exact text "No Data Found" counts as no tag content and stops before any
                // parsing.
                if (valueText.getText().toString().equals("No Data Found")) {
                    Toast.makeText(this.activity, "No Data", Toast.LENGTH_SHORT).show();
                    return;
                }
                String transValue = valueText.getText().toString();
                // The test uses contains rather than startsWith, so "mailto:" anywhere in the text
                // makes the whole text, not just the mailto: part, the intent data.
                if (transValue.contains("mailto:")) {
                    Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                    emailIntent.setData(Uri.parse(transValue));
                    // Wrapping the intent in a chooser lets the user pick the handling app each
                    // time.
                    readTagActivity.startActivity(Intent.createChooser(emailIntent, "Send"));
                    return;
                }
                /**
                 *  Web
                 */

                // if the tag text starts with a link
                String[] split = transValue.split("\\s+");

                if (split.length <= 0) {
                    startsWithUrl = false;
                } else {
                    String URl = split[0];
                    if (ReadTagActivity.URL_PATTERN.matcher(URl).matches()) {
                        // This only prints the token to standard output, as an HTML link when it
                        // matches, and has no effect on the action taken.
                        System.out.print("<a href=\"" + URl + "\">" + URl + "</a> ");
                        startsWithUrl = true;
                    } else {
                        System.out.print(URl + " ");
                        startsWithUrl = false;
                    }
                }

                // Only the first whitespace-separated token is matched against URL_PATTERN, and
                // only that link is opened.
                if (startsWithUrl) {
                    Intent web = new Intent(Intent.ACTION_VIEW);
                    // No chooser is used here, unlike the mailto: branch, so the link goes
                    // straight to the default viewer.
                    web.setData(Uri.parse(split[0]));
                    readTagActivity.startActivity(web);
                    return;
                }
                /**
                 *  CALL
                 */
                if (transValue.contains("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse(transValue));
                    readTagActivity.startActivity(Intent.createChooser(intent, "Send"));
                    return;
                } else if (transValue.contains("sms:") || transValue.contains("smsto:")) {
                    Intent intent2 = new Intent(Intent.ACTION_SENDTO);
                    intent2.setData(Uri.parse(transValue));
                    // The body is the third ':'-separated field, so "smsto:5551234:Hi" gives "Hi".
                    // With only two fields the body is empty, and a ':' inside the body cuts it
                    // off at that colon.
                    String[] split2 = transValue.split(":");
                    intent2.putExtra("sms_body", split2.length > 2 ? split2[2] : "");
                    readTagActivity.startActivity(Intent.createChooser(intent2, "Send"));
                    return;
                } else if (transValue.contains("geo:")) {
                    Intent intent3 = new Intent(Intent.ACTION_VIEW);
                    intent3.setData(Uri.parse(transValue));
                    readTagActivity.startActivity(Intent.createChooser(intent3, "Send"));
                    return;
                } else if (transValue.contains("WIFI:")) {
                    // Expects "WIFI:T:<type>;S:<ssid>;P:<pass>;" starting at index 0. substring(6)
                    // drops "WIFI:T", so "WIFI:T:WPA2;S:home;P:pw;;" yields "WPA2", "home" and
                    // "pw". An empty or missing password, as for an open network, gives "". A ';'
                    // inside the SSID or password cuts it short.
                    String encrype = transValue.substring(6).split(";")[0].split(":")[1];
                    String networkSSID = transValue.substring(6).split(";")[1].split(":", 2)[1];
                    String[] fields = transValue.substring(6).split(";");
                    String networkPass = fields.length > 2 ? fields[2].split(":", 2)[1] : "";

                    WifiManager wifimanager = (WifiManager) readTagActivity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                    // With Wi-Fi off, nothing is configured and the user only sees a toast.
                    if (!wifimanager.isWifiEnabled()) {
                        Toast.makeText(readTagActivity.getApplicationContext(), "Enable WiFi", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Because contains is used, a type such as "WPA2-PSK" also takes this path,
                    // while plain "WPA" goes to the last branch.
                    if (encrype.contains("WPA2")) {
                        try {
                            WifiConfiguration conf = new WifiConfiguration();
                            // The SSID and key are wrapped in double quotes, the form
                            // WifiConfiguration uses for text values.
                            conf.SSID = "\"" + networkSSID + "\"";
                            conf.preSharedKey = "\"" + networkPass + "\"";
                            conf.status = 2;
                            conf.allowedGroupCiphers.set(2);
                            conf.allowedGroupCiphers.set(3);
                            conf.allowedKeyManagement.set(1);
                            conf.allowedPairwiseCiphers.set(1);
                            conf.allowedPairwiseCiphers.set(2);

                            Log.d("connecting", conf.SSID);
                            ((WifiManager) readTagActivity.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).addNetwork(conf);

                            Log.d("after connecting", conf.SSID);

                            WifiManager wifiManager = (WifiManager) readTagActivity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);

                            // After adding the network, the saved list is searched for the same
                            // quoted SSID. The first match is enabled, with a disconnect before
                            // and a reconnect after, so the connection moves to it.
                            List<WifiConfiguration> list = wifiManager.getConfiguredNetworks();
                            for (WifiConfiguration i : list) {
                                if (i.SSID != null && i.SSID.equals("\"" + networkSSID + "\"")) {
                                    wifiManager.disconnect();
                                    wifiManager.enableNetwork(i.networkId, true);
                                    wifiManager.reconnect();

                                    Log.d("re connecting", i.SSID);
                                    break;
                                }
                            }
                        } catch (Exception ex) {
                            // Any failure while adding or enabling the network is only printed,
                            // and the click then ends with no toast.
                            System.out.println(Arrays.toString(ex.getStackTrace()));
                        }
                    } else if (encrype.contains("WEP")) {
                        // WEP and every other type are passed to ReadTagActivity.connectWifi with
                        // the parsed SSID and password.
                        ReadTagActivity.connectWifi(readTagActivity, networkSSID,networkPass);
                    } else {
                        ReadTagActivity.connectWifi(readTagActivity, networkSSID,networkPass);
                    }
                    return;
                } else if (transValue.contains("Social:")) {
                    Intent webintent = new Intent(Intent.ACTION_VIEW);
                    webintent.setData(Uri.parse(transValue.substring(7)));
                    readTagActivity.startActivity(webintent);
                    return;
                }

                // Reached only when no branch matched, because every handled case returns earlier.
                Toast.makeText(readTagActivity.getApplicationContext(), "No Action Found", Toast.LENGTH_SHORT).show();

        }
    }
}
