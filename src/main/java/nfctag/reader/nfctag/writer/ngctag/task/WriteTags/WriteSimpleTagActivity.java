/*
 * A single screen holds nine form sections: plain text, email, web, location, Wi-Fi, contact,
 * address, phone call and SMS. The "tagType" intent extra decides which section is visible. All
 * sections are hidden first, and at most one is then shown. Every input, spinner and button of all
 * nine sections is looked up regardless of which is visible. Each button and spinner gets a shared
 * listener class given this activity and an int that selects its action, and those listeners can
 * reach the public fields.
 */
package nfctag.reader.nfctag.writer.ngctag.task.WriteTags;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import app.nfc.listeners.PreviewTextWatcher;
import app.nfc.listeners.WriteTagClickListener;
import app.nfc.listeners.WriteTagSelectionListener;

import nfctag.reader.nfctag.writer.ngctag.task.R;

public class WriteSimpleTagActivity extends AppCompatActivity {
    /**
     * These are the inputs of all nine sections; each is bound in onCreate even when its section
     * stays hidden.
     */
    public EditText descInput, mailToInput, subjectInput, bodyInput, urlInput, latitudeInput, longitudeInput,
            ssidInput, wifiPasswordInput,
            nameInput, contactNoInput, emailDetailInput, organizationInput, jobTitleInput,
            addressInput, flatNoInput, homeAddressInput, cityInput, stateInput, countryInput, postalCodeInput,
            callPhoneInput, smsPhoneInput, smsMessageInput;

    public Button btnWritePlainData, btnWriteEmailData, btnWriteWebData,
            btnWriteLocationData, btnOpenInMap, btnWriteWifiData, btnWriteContactData,
            btnWriteAddressData, btnWritePhoneCallData, btnWriteSMSData;


    public Spinner spWebType, spWifiType;

    public TextView webSuffixView, webUrlView;

    /**
     * Replaced in onCreate by the "tagType" intent extra. Only the exact, case-sensitive values
     * Plain, Email, Web, Location, Wifi, Contact, Address, Phone and SMS show a section.
     */
    public String tagtype = "";
    public LinearLayout llPlainText, llEmail, llWeb, llLocation, llWifi, llContact, llAddress, llPhone, llSMS;
    public String pendingText;

    /**
     * finish follows the default back handling; the toolbar's Up arrow reaches here through
     * onSupportNavigateUp.
     */
    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_simple_tag);

        Toolbar tb = findViewById(R.id.toolbar);
        setSupportActionBar(tb);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().show();

        llPlainText = findViewById(R.id.llPlainText);
        llEmail = findViewById(R.id.llEmail);
        llWeb = findViewById(R.id.llWeb);
        llLocation = findViewById(R.id.llLocation);
        llWifi = findViewById(R.id.llWifi);
        llContact = findViewById(R.id.llContact);
        llAddress = findViewById(R.id.llAddress);
        llPhone = findViewById(R.id.llPhone);
        llSMS = findViewById(R.id.llSMS);

        // Callers must supply this extra, because the comparisons below call equals on it.
        tagtype = getIntent().getStringExtra("tagType");

        // Because all nine sections are hidden first, an unmatched value such as "plain" in lower
        // case leaves the whole form hidden.
        llPlainText.setVisibility(View.GONE);
        llEmail.setVisibility(View.GONE);
        llWeb.setVisibility(View.GONE);
        llLocation.setVisibility(View.GONE);
        llWifi.setVisibility(View.GONE);
        llContact.setVisibility(View.GONE);
        llAddress.setVisibility(View.GONE);
        llPhone.setVisibility(View.GONE);
        llSMS.setVisibility(View.GONE);

        // The first exact match wins and makes only its own section visible.
        if (tagtype.equals("Plain")) {
            llPlainText.setVisibility(View.VISIBLE);
        } else if (tagtype.equals("Email")) {
            llEmail.setVisibility(View.VISIBLE);
        } else if (tagtype.equals("Web")) {
            llWeb.setVisibility(View.VISIBLE);
        } else if (tagtype.equals("Location")) {
            llLocation.setVisibility(View.VISIBLE);
        } else if (tagtype.equals("Wifi")) {
            llWifi.setVisibility(View.VISIBLE);
        } else if (tagtype.equals("Contact")) {
            llContact.setVisibility(View.VISIBLE);
        } else if (tagtype.equals("Address")) {
            llAddress.setVisibility(View.VISIBLE);
        } else if (tagtype.equals("Phone")) {
            llPhone.setVisibility(View.VISIBLE);
        } else if (tagtype.equals("SMS")) {
            llSMS.setVisibility(View.VISIBLE);
        }

        //Plain
        descInput = findViewById(R.id.edDesc);

        //Mail
        mailToInput = findViewById(R.id.edMailTo);
        subjectInput = findViewById(R.id.edSubject);
        bodyInput = findViewById(R.id.edBody);

        //WEB
        spWebType = findViewById(R.id.spWebType);
        // The web section's two text views are looked up here; the text watcher and spinner
        // listener attached below can read them through the activity.
        webSuffixView = findViewById(R.id.tvWebSuffix);
        webUrlView = findViewById(R.id.tvWebUrl);
        urlInput = findViewById(R.id.edUrl);

        //LOCATION
        latitudeInput = findViewById(R.id.LocationLatitude);
        longitudeInput = findViewById(R.id.LocationLongitude);


        //WIFI
        ssidInput = findViewById(R.id.edSSID);
        wifiPasswordInput = findViewById(R.id.edPassword);
        spWifiType = findViewById(R.id.spWifiType);

        //CONTACT
        nameInput = findViewById(R.id.edFullName);
        contactNoInput = findViewById(R.id.edContactNo);
        emailDetailInput = findViewById(R.id.edEmailDetail);
        organizationInput = findViewById(R.id.edOrganizationName);
        jobTitleInput = findViewById(R.id.edJobTitle);

        //ADDRESS
        addressInput = findViewById(R.id.edAddress);
        flatNoInput = findViewById(R.id.edFlatNo);
        homeAddressInput = findViewById(R.id.edHomeAddress);
        cityInput = findViewById(R.id.edCity);
        stateInput = findViewById(R.id.edState);
        countryInput = findViewById(R.id.edCountry);
        postalCodeInput = findViewById(R.id.edPostalCode);

        //PHONE
        callPhoneInput = findViewById(R.id.edCallPhoneNo);

        //SMS
        smsPhoneInput = findViewById(R.id.edCallSMSPhoneNo);
        smsMessageInput = findViewById(R.id.edCallSMSMessage);

        //BUTTON
        btnWritePlainData = findViewById(R.id.btnWritePlainData);
        btnWriteEmailData = findViewById(R.id.btnWriteEmailData);
        btnWriteWebData = findViewById(R.id.btnWriteWebData);
        btnWriteLocationData = findViewById(R.id.btnWriteLocationData);
        btnOpenInMap = findViewById(R.id.btnOpenInMap);
        btnWriteWifiData = findViewById(R.id.btnWriteWifiData);
        btnWriteContactData = findViewById(R.id.btnWriteContactData);
        btnWriteAddressData = findViewById(R.id.btnWriteAddressData);
        btnWritePhoneCallData = findViewById(R.id.btnWritePhoneCallData);
        btnWriteSMSData = findViewById(R.id.btnWriteSMSData);

        // All write buttons share WriteTagClickListener, told apart by their int: 4 plain, 5
        // email, 6 web, 7 location, 8 open in map, 9 Wi-Fi, 0 contact, 1 address, 2 phone call and
        // 3 SMS.
        btnWritePlainData.setOnClickListener(new WriteTagClickListener(this, 4));
        btnWriteEmailData.setOnClickListener(new WriteTagClickListener(this, 5));
        // The URL field's watcher uses 3 and the web-type spinner uses selection listener 0.
        urlInput.addTextChangedListener(new PreviewTextWatcher(this, 3));
        spWebType.setOnItemSelectedListener(new WriteTagSelectionListener(this, 0));
        btnWriteWebData.setOnClickListener(new WriteTagClickListener(this, 6));
        btnWriteLocationData.setOnClickListener(new WriteTagClickListener(this, 7));
        btnOpenInMap.setOnClickListener(new WriteTagClickListener(this, 8));
        // The Wi-Fi type spinner uses the same selection listener class as the web spinner, but
        // with 1 instead of 0.
        spWifiType.setOnItemSelectedListener(new WriteTagSelectionListener(this, 1));
        btnWriteWifiData.setOnClickListener(new WriteTagClickListener(this, 9));
        btnWriteContactData.setOnClickListener(new WriteTagClickListener(this, 0));
        btnWriteAddressData.setOnClickListener(new WriteTagClickListener(this, 1));
        btnWritePhoneCallData.setOnClickListener(new WriteTagClickListener(this, 2));
        btnWriteSMSData.setOnClickListener(new WriteTagClickListener(this, 3));
    }

    /**
     * Returning true marks the Up navigation as handled after the back handling above.
     */
    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
