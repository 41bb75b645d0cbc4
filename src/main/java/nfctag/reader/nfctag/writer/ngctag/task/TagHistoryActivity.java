/*
 * Lists saved tag records from the local database and lets the user delete one or write its data
 * to a tag again. onCreate reads every row of tbl_nfc_data into NfcTagItem objects once, in query
 * order, and hands the list to a MultiTypeAdapter that reports taps through onItemClick. A remove
 * tap opens a confirmation dialog whose buttons are handled by separate listener classes. A
 * write-again tap opens WriteDataTagActivity with the item's data and type.
 */
package nfctag.reader.nfctag.writer.ngctag.task;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import androidx.appcompat.app.AppCompatActivity;

import config.AdConfig;

import java.util.ArrayList;

import app.tasks.listeners.AdLoadCallback;
import app.tasks.listeners.HistoryAndSocialClickListener;
import app.tasks.listeners.HistoryDeleteListener;

import app.list.MultiTypeAdapter;

import model.NfcTagItem;

import callback.ItemClickCallback;

import database.DatabaseHelper;

import locale.LocaleHelper;

import ads.AdUtils;

public class TagHistoryActivity extends AppCompatActivity implements ItemClickCallback {

    public RecyclerView recyclerView;
    public MultiTypeAdapter adapter;
    public DatabaseHelper dbHelper;
    /**
     * A raw list holding NfcTagItem objects. Adapter positions index straight into it, so its
     * order must match the order the adapter shows.
     */
    public ArrayList tagList = new ArrayList<>();
    public TextView noDataText;
    /**
     * Built again on every remove tap; the field keeps the latest dialog.
     */
    public Dialog confirmDialog;

    public InterstitialAd interstitialAd;

    /**
     * Follows the same decision as the read screen, but passes code 4 to AdLoadCallback.
     */
    @Override
    public final void onBackPressed() {

        if (AdUtils.isOnline(this) && !AdUtils.isPremium(this)) {
            if (AdConfig.showInterstitial) {
                if (interstitialAd != null) {
                    interstitialAd.show(this);
                } else {
                    if (AdConfig.interstitialCount == 0 || AdConfig.interstitialShownCount < AdConfig.interstitialCount) {
                        AdUtils.showAdLoading(this);
                        InterstitialAd.load(this, "YOUR_INTERSTITIAL_AD_UNIT_ID", new AdRequest.Builder().build(), new AdLoadCallback(this, 4));
                    } else finish();
                }
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferences preferencesShared = getApplicationContext().getSharedPreferences("AppSettingPref", MODE_PRIVATE);
        preferencesShared.edit();
        String langCode = preferencesShared.getString("languageCode", "en");
        LocaleHelper.setLocale(TagHistoryActivity.this, langCode);

        setContentView(R.layout.activity_tag_history);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar((androidx.appcompat.widget.Toolbar) toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().show();

        dbHelper = new DatabaseHelper(TagHistoryActivity.this);
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        ArrayList contacts = new ArrayList();
        NfcTagItem data;

        // Columns are read by position (0 id, 1 type, 2 data, 3 size, 4 dateTime), so the table's
        // column order has to stay the same.
        String query = "select * from tbl_nfc_data";

        //cursor point to a location in your results
        Cursor c = db.rawQuery(query, null);
        //Move to the first row in your results
        c.moveToFirst();

        // On an empty table isAfterLast is already true after moveToFirst, so the loop never runs
        // and the list stays empty.
        while (!c.isAfterLast()) {
            data = new NfcTagItem();
            data.id = c.getInt(0);
            data.type = c.getString(1);
            data.data = c.getString(2);
            data.size = c.getInt(3);
            data.dateTime = c.getString(4);

            contacts.add(data);

            //move to the next row
            c.moveToNext();
        }
        c.close();

        tagList = contacts;

        recyclerView = findViewById(R.id.rvTagHistory);
        noDataText = findViewById(R.id.tvNoFound);

        // The empty-state text is made visible only when no rows were read.
        if (tagList.size() == 0)
            noDataText.setVisibility(View.VISIBLE);

        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        // Passing this activity as the callback sends the adapter's taps to onItemClick.
        adapter = new MultiTypeAdapter(tagList, this, 2);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Set true in onResume and false in onPause, so it shows whether the screen is in front.
     */
    public boolean resumed = true;

    @Override
    public final void onPause() {
        super.onPause();
        resumed = false;
        AdUtils.dismissAdLoading();
    }

    @Override
    public final void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Taps are told apart by view ID, and position indexes tagList directly.
     */
    @Override
    public final void onItemClick(View view, int position) {
        if (view.getId() == R.id.llRemove) {
            confirmDialog = new Dialog(TagHistoryActivity.this);
            confirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            confirmDialog.setContentView(R.layout.dialog_delete_confirm);
            confirmDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            // Because the dialog is not cancelable, the back button and outside taps leave it
            // open; only its buttons act.
            confirmDialog.setCancelable(false);

            LinearLayout btnNo = confirmDialog.findViewById(R.id.btnNo);
            CardView btnYes = confirmDialog.findViewById(R.id.btnYes);

            // Yes gets the tapped position so the delete listener knows which item to remove. No
            // uses the shared click listener with code 4.
            btnYes.setOnClickListener(new HistoryDeleteListener(this, position));
            btnNo.setOnClickListener(new HistoryAndSocialClickListener(this, 4));

            confirmDialog.show();
        } else if (view.getId() == R.id.llWriteAgain) {
            Intent i = new Intent(getApplicationContext(), WriteDataTagActivity.class);
            i.putExtra("data", ((NfcTagItem) tagList.get(position)).data);
            i.putExtra("type", ((NfcTagItem) tagList.get(position)).type);
            // isHistory is sent as the string "true", not as a boolean extra.
            i.putExtra("isHistory", "true");
            startActivity(i);
        }
    }
}
