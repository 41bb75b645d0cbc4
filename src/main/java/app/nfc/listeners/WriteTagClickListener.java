/*
 * Builds a text payload from the form fields of a WriteSimpleTagActivity and hands it to
 * WriteDataTagActivity, which receives it as the "data" extra. The mode fixed at construction
 * picks which form is read. Each branch checks its required fields first and, when one is missing,
 * marks it with setError or shows a toast and starts nothing. Otherwise it joins the fields behind
 * a scheme prefix (vCard, "Address:", "tel:", "smsto:", "mailto:", "geo:", "WIFI:T:") and starts
 * WriteDataTagActivity with the extras "type", "isHistory" and "data". Mode 8 instead opens the
 * coordinates through ACTION_VIEW, and the URL and Wi-Fi branches read values that
 * WriteTagSelectionListener stored in the activity.
 */
package app.nfc.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import java.util.Locale;

import nfctag.reader.nfctag.writer.ngctag.task.WriteDataTagActivity;
import nfctag.reader.nfctag.writer.ngctag.task.WriteTags.WriteSimpleTagActivity;

public final class WriteTagClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 vCard, 1 postal address, 2 phone call, 3 SMS, 4 plain text,
     * 5 mail, 6 URL, 7 geo payload, 8 geo view, and any other value Wi-Fi.
     */
    public final int mode;
    /**
     * Shared form owner: onClick reads its input views, tagtype, pendingText and webSuffixView,
     * and starts each activity from it.
     */
    public final WriteSimpleTagActivity activity;

    public WriteTagClickListener(WriteSimpleTagActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // One Intent variable serves every branch; each branch that starts an activity assigns it
        // first.
        Intent intent;
        switch (this.mode) {
            case 0:
                StringBuilder vcardBuilder = new StringBuilder();
                vcardBuilder.append("BEGIN:VCARD\nVERSION:3.0\n");
                vcardBuilder.append("FN:");
                // When both fields are empty, only the name gets an error, because the contact
                // error sits in the else and shows only once a name is present.
                if (this.activity.nameInput.getText().length() <= 0 || this.activity.contactNoInput.getText().length() <= 0) {
                    if (this.activity.nameInput.getText().length() == 0) {
                        this.activity.nameInput.setError("Please Enter Name");
                    } else {
                        this.activity.contactNoInput.setError("Please Enter Contact");
                    }
                } else {
                    // Example: name "Ann" and number "555" with the other fields empty give
                    // "BEGIN:VCARD\nVERSION:3.0\nFN:Ann\nORG:\nTITLE:\nTEL;TYPE=HOME,VOICE:555\nADR;TYPE=HOME:;;\nEMAIL:\nEND:VCARD".
                    // Optional lines are written even when they are empty.
                    StringBuilder vcard = vcardBuilder.append(this.activity.nameInput.getText().toString() + "\n"); //NON-NLS
                    vcard.append("ORG:");
                    vcard.append(this.activity.organizationInput.getText().toString() + "\n");
                    vcard.append("TITLE:");
                    vcard.append(this.activity.jobTitleInput.getText().toString() + "\n");
                    vcard.append("TEL;TYPE=HOME,VOICE:");
                    vcard.append(this.activity.contactNoInput.getText().toString() + "\n");
                    vcard.append("ADR;TYPE=HOME:;;");
                    vcard.append(this.activity.addressInput.getText().toString() + "\n");
                    vcard.append("EMAIL:");
                    vcard.append(this.activity.emailDetailInput.getText().toString() + "\n");
                    vcard.append("END:VCARD");
                    // The component is built from the application context, but startActivity runs
                    // on the activity, so the new screen joins the activity's task.
                    intent = new Intent(this.activity.getApplicationContext(), WriteDataTagActivity.class);
                    intent.putExtra("type", this.activity.tagtype);
                    // "isHistory" is put as the String "false" rather than a boolean, so the
                    // receiver has to read it as a String extra.
                    intent.putExtra("isHistory", "false");
                    intent.putExtra("data", vcard.toString()); //NON-NLS
                    this.activity.startActivity(intent);
                }
                break;
            case 1:
                StringBuilder addressBuilder = new StringBuilder();
                addressBuilder.append("Address:");
                // All six address fields are required, and any empty one gives a single toast with
                // no per-field error.
                if (this.activity.flatNoInput.getText().length() <= 0 || this.activity.homeAddressInput.getText().length() <= 0 || this.activity.cityInput.getText().length() <= 0 || this.activity.stateInput.getText().length() <= 0 || this.activity.countryInput.getText().length() <= 0 || this.activity.postalCodeInput.getText().length() <= 0) {
                    Toast.makeText(this.activity, "Enter data", Toast.LENGTH_SHORT).show();
                } else {
                    // With the fields A, B, C, D, E, F the payload is "Address:A, B, C, D, E, F",
                    // joined with ", " in this fixed order.
                    StringBuilder address = addressBuilder.append(this.activity.flatNoInput.getText().toString());
                    address.append(", ");
                    address.append(this.activity.homeAddressInput.getText().toString());
                    address.append(", ");
                    address.append(this.activity.cityInput.getText().toString());
                    address.append(", ");
                    address.append(this.activity.stateInput.getText().toString());
                    address.append(", ");
                    address.append(this.activity.countryInput.getText().toString());
                    address.append(", ");
                    address.append(this.activity.postalCodeInput.getText().toString());
                    intent = new Intent(this.activity.getApplicationContext(), WriteDataTagActivity.class);
                    intent.putExtra("data", address.toString()); //NON-NLS
                    intent.putExtra("type", this.activity.tagtype);
                    intent.putExtra("isHistory", "false");
                    this.activity.startActivity(intent);
                }
                break;
            case 2:
                StringBuilder telBuilder = new StringBuilder();
                telBuilder.append("tel:");
                // Number "555" gives "tel:555". The text is not checked for digits.
                if (this.activity.callPhoneInput.getText().length() > 0) {
                    StringBuilder tel = telBuilder.append(this.activity.callPhoneInput.getText().toString());
                    intent = new Intent(this.activity.getApplicationContext(), WriteDataTagActivity.class);
                    intent.putExtra("data", tel.toString()); //NON-NLS
                    intent.putExtra("type", this.activity.tagtype);
                    intent.putExtra("isHistory", "false");
                    this.activity.startActivity(intent);
                } else {
                    Toast.makeText(this.activity, "Enter data", Toast.LENGTH_SHORT).show();
                }
                break;
            case 4:
                // The plain text is sent exactly as typed. The return after startActivity keeps
                // the toast below from showing on success.
                if (!this.activity.descInput.getText().toString().equals("")) {
                    intent = new Intent(this.activity.getApplicationContext(), WriteDataTagActivity.class);
                    intent.putExtra("type", this.activity.tagtype);
                    intent.putExtra("data", this.activity.descInput.getText().toString());
                    intent.putExtra("isHistory", "false");
                    this.activity.startActivity(intent);
                    return;
                }
                Toast.makeText(this.activity, "Filled all tags", Toast.LENGTH_SHORT).show();
                break;
            case 5:
                StringBuilder mailBuilder = new StringBuilder();
                mailBuilder.append("mailto:");
                // One non-empty field among recipient, subject and body is enough to build the
                // mail URI.
                if (this.activity.mailToInput.getText().toString().length() > 0 || this.activity.subjectInput.getText().toString().length() > 0 || this.activity.bodyInput.getText().toString().length() > 0) {
                    // An empty subject becomes a single space: recipient "x", no subject and body
                    // "hi" give "mailto:x?subject= &body=hi". The parts are appended without URL
                    // encoding.
                    String subject = " ";
                    if (!this.activity.subjectInput.getText().toString().equals("") && this.activity.subjectInput.getText().toString().length() != 0) {
                        subject = this.activity.subjectInput.getText().toString();
                    }
                    StringBuilder mail = mailBuilder.append(this.activity.mailToInput.getText().toString());
                    mail.append("?subject=");
                    mail.append(subject);
                    mail.append("&body=");
                    mail.append(this.activity.bodyInput.getText().toString());
                    intent = new Intent(this.activity.getApplicationContext(), WriteDataTagActivity.class);
                    intent.putExtra("type", this.activity.tagtype);
                    intent.putExtra("data", mail.toString()); //NON-NLS
                    intent.putExtra("isHistory", "false");
                    this.activity.startActivity(intent);
                    return;
                }
                // Reached only when all three fields are empty, so each of them gets its own
                // error.
                if (this.activity.mailToInput.getText().toString().length() == 0) {
                    this.activity.mailToInput.setError("Please Enter Email");
                }
                if (this.activity.subjectInput.getText().toString().length() == 0) {
                    this.activity.subjectInput.setError("Please Enter Email Subject");
                }
                if (this.activity.bodyInput.getText().toString().length() == 0) {
                    this.activity.bodyInput.setError("Please Enter Email Message");
                    return;
                }
                return;
            case 6:
                // The check reads urlInput, while the payload is the webSuffixView text (the
                // spinner choice stored by WriteTagSelectionListener mode 0) followed directly by
                // the webUrlView text, with no separator added.
                if (this.activity.urlInput.getText().toString().length() > 0) {
                    intent = new Intent(this.activity.getApplicationContext(), WriteDataTagActivity.class);
                    intent.putExtra("type", this.activity.tagtype);
                    intent.putExtra("data", this.activity.webSuffixView.getText().toString().concat(this.activity.webUrlView.getText().toString()));
                    intent.putExtra("isHistory", "false");
                    this.activity.startActivity(intent);
                } else {
                    Toast.makeText(this.activity, "Enter URL", Toast.LENGTH_SHORT).show();
                }
                break;
            case 7:
                // Unlike the vCard branch, both fields can get an error at once.
                if (this.activity.latitudeInput.getText().length() <= 0 || this.activity.longitudeInput.getText().length() <= 0) {
                    if (this.activity.latitudeInput.getText().toString().length() == 0) {
                        this.activity.latitudeInput.setError("Please Enter Latitude");
                    }
                    if (this.activity.longitudeInput.getText().toString().length() == 0) {
                        this.activity.longitudeInput.setError("Please Enter Longitude");
                    }
                } else {
                    String lat = this.activity.latitudeInput.getText().toString();
                    String lon = this.activity.longitudeInput.getText().toString();
                    intent = new Intent(this.activity.getApplicationContext(), WriteDataTagActivity.class);
                    intent.putExtra("type", this.activity.tagtype);
                    intent.putExtra("isHistory", "false");
                    // The coordinates go in as typed text, with no numeric check: "12.5" and
                    // "77.1" give "geo:12.5,77.1".
                    intent.putExtra("data", "geo:" + lat + "," + lon); //NON-NLS
                    this.activity.startActivity(intent);
                }
                break;
            case 8:
                // This mode writes no tag: it asks the system for an app that can show the geo
                // URI.
                if (!this.activity.longitudeInput.getText().toString().isEmpty() && !this.activity.latitudeInput.getText().toString().isEmpty()) {
                    // Locale.ENGLISH keeps '.' as the decimal separator. %f prints six decimals,
                    // so latitude "12.5" becomes "12.500000". Text that is no number opens nothing.
                    try {
                        String uri = String.format(Locale.ENGLISH, "geo:%f,%f", Float.parseFloat(this.activity.latitudeInput.getText().toString()), Float.parseFloat(this.activity.longitudeInput.getText().toString()));
                        this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
                    } catch (NumberFormatException e) {
                        Toast.makeText(this.activity, "Enter Latitude and Longitude", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this.activity, "Enter Latitude and Longitude", Toast.LENGTH_SHORT).show();
                }
                break;
            case 3:
                StringBuilder smsBuilder = new StringBuilder();
                smsBuilder.append("smsto:");
                // Both the number and the message are required. Number "555" and text "hi" give
                // "smsto:555:hi".
                if (this.activity.smsPhoneInput.getText().length() <= 0 || this.activity.smsMessageInput.getText().length() <= 0) {
                    Toast.makeText(this.activity, "Enter data", Toast.LENGTH_SHORT).show();
                } else {
                    StringBuilder sms = smsBuilder.append(this.activity.smsPhoneInput.getText().toString());
                    sms.append(":");
                    sms.append(this.activity.smsMessageInput.getText().toString());
                    intent = new Intent(this.activity.getApplicationContext(), WriteDataTagActivity.class);
                    intent.putExtra("data", sms.toString()); //NON-NLS
                    intent.putExtra("type", this.activity.tagtype);
                    intent.putExtra("isHistory", "false");
                    this.activity.startActivity(intent);
                }
                break;
            default:
                // Every mode not listed above ends up here, including any value outside 0 to 8.
                StringBuilder wifiBuilder = new StringBuilder();
                wifiBuilder.append("WIFI:T:");
                // A name or a password alone is enough to build the payload.
                if (this.activity.ssidInput.getText().toString().length() > 0 || this.activity.wifiPasswordInput.getText().toString().length() > 0) {
                    // pendingText is the security type chosen through WriteTagSelectionListener in
                    // any mode other than 0. With "WPA", name "Home" and password "pw" the payload
                    // is "WIFI:T:WPA;S:Home;P:pw;".
                    StringBuilder wifi = wifiBuilder.append(this.activity.pendingText);
                    wifi.append(";S:");
                    wifi.append(this.activity.ssidInput.getText().toString());
                    wifi.append(";P:");
                    wifi.append(this.activity.wifiPasswordInput.getText().toString());
                    wifi.append(";");
                    intent = new Intent(this.activity.getApplicationContext(), WriteDataTagActivity.class);
                    intent.putExtra("type", this.activity.tagtype);
                    intent.putExtra("isHistory", "false"); //NON-NLS
                    intent.putExtra("data", wifi.toString());
                    this.activity.startActivity(intent);
                    return;
                }
                // Reached only when both are empty, so both fields get an error.
                if (this.activity.ssidInput.getText().toString().length() == 0) {
                    this.activity.ssidInput.setError("Please Enter Wifi Name");
                }
                if (this.activity.wifiPasswordInput.getText().toString().length() == 0) {
                    this.activity.wifiPasswordInput.setError("Please Enter Wifi Password");
                    return;
                }
                return;
        }
    }
}
