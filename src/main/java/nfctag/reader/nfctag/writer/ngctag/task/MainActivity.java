/*
 * Runs the app's home screen: it applies the saved language, logs a page-load analytics event,
 * wires the menu controls to MainMenuClickListener, and reports whether the device has NFC and
 * whether it is on. One UpdateComponent is shared across instances through UpdateComponentHolder.
 * installListener is added to the update manager's ListenerRegistry in onCreate and removed in
 * onDestroy, and update info is requested in both onCreate and onResume. Location permission is
 * requested at start, and a granted result opens a follow-up dialog. Back and up navigation open
 * an exit or purchase screen instead of closing, and saveUserAppList is a static helper that
 * writes installed app details to preferences.
 */
package nfctag.reader.nfctag.writer.ngctag.task;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.nfc.NfcAdapter;
import android.nfc.NfcManager;
import android.os.Bundle;
import android.util.Base64;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;

import core.ContextHolder;

import java.io.ByteArrayOutputStream;
import java.util.List;

import app.tasks.listeners.BackgroundInitTask;
import app.tasks.listeners.DialogClickListener;
import app.tasks.listeners.MainActivityRef;
import app.tasks.listeners.MainMenuClickListener;
import app.tasks.listeners.UpdateSuccessListener;

import nfctag.reader.nfctag.writer.ngctag.task.AdsIntegration.AboutUsActivity;
import nfctag.reader.nfctag.writer.ngctag.task.AdsIntegration.ExitScreen;
import nfctag.reader.nfctag.writer.ngctag.task.AdsIntegration.PurchaseActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import androidx.core.app.ActivityCompat;

import locale.LocaleHelper;

import ads.AdUtils;

import provider.ComponentProvider;

import android.app.ActionBar;

import update.ListenerRegistry;
import update.UpdateComponent;
import update.UpdateComponentHolder;
import update.UpdateManager;

public class MainActivity extends AppCompatActivity {

    public FirebaseAnalytics analytics;
    public RelativeLayout writeTagLayout; // Write
    public LinearLayout
            readTagLayout,
            removeTagLayout,
            tagHistoryLayout;
    public Button tagTaskButton, howToUseButton;
    public ImageView changeLanguageIcon;
    /**
     * Kept so onDestroy can remove the same instance that onCreate added to the registry.
     */
    public MainActivityRef installListener;
    /**
     * Taken from the shared UpdateComponent in onCreate; onResume and onDestroy rely on it already
     * being set.
     */
    public UpdateManager playCoreManager;
    public TextView nfcSupportText;
    /**
     * Reassigned in onActivityResult for request 101, and null when the device has no NFC
     * hardware.
     */
    public NfcAdapter nfcAdapter;

    /**
     * Coarse comes first, so onRequestPermissionsResult reads only index 0 of the results and asks
     * for the rationale of this entry.
     */
    public final String[] locationPermissions = {Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION};

    // Stores the installed non-system apps (name, version, icon, package) as JSON in the preferences
    public static void saveUserAppList(MainActivity _MainActivity) {

        JSONObject UserAppObj = new JSONObject();
        JSONArray UserAppArr = new JSONArray();

        // Flags 0 asks for basic package info only; applicationInfo and versionName are still
        // filled.
        List<PackageInfo> packList = _MainActivity.getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < packList.size(); i++) {
            PackageInfo packInfo = packList.get(i);
            // A zero FLAG_SYSTEM bit keeps only apps outside the system image; preinstalled apps
            // keep the bit even after updates and are skipped.
            if ((packInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                String appPackageName = packInfo.applicationInfo.packageName;
                //get the app name
                String appName = packInfo.applicationInfo.loadLabel(_MainActivity.getPackageManager()).toString();
                //get the app icon
                Drawable appIcon = packInfo.applicationInfo.loadIcon(_MainActivity.getPackageManager());
                // Defining the bitmap
                Bitmap bmp = Bitmap.createBitmap(
                        50, 50,
                        Bitmap.Config.ARGB_8888);

                // binding a canvas to the bitmap
                Canvas c = new Canvas(bmp);

                // set the width
                // and height of the image icon
                appIcon.setBounds(
                        0, 0,
                        50, 50);
                // Every icon is drawn into a fixed 50 by 50 ARGB_8888 bitmap at 4 bytes per pixel,
                // so 10,000 bytes raw before compression; setBounds scales the drawable to fill it
                // whatever its own size.
                appIcon.draw(c);

                // Converting bitmap into
                // byte array so that
                // it can be stored as Base64
                ByteArrayOutputStream bas
                        = new ByteArrayOutputStream();
                // PNG is lossless, so the quality value 100 has no effect on the output.
                bmp.compress(Bitmap.CompressFormat.PNG,
                        100, bas);
                byte[] ba = bas.toByteArray();

                // Base64.DEFAULT breaks the output into lines with newline characters, and these
                // stay in the stored string.
                String base64Icon = Base64.encodeToString(ba, Base64.DEFAULT);

                // versionName can be null, and JSONObject.put with a null value drops the key, so
                // an empty string keeps the version key on every entry.
                String appVersion = packInfo.versionName;
                if (appVersion == null) {
                    appVersion = "";
                }

                JSONObject obj = new JSONObject();
                try {
                    obj.put("appName", appName);
                    obj.put("version", appVersion);
                    obj.put("icon", base64Icon);
                    obj.put("packageName", appPackageName);

                    // An entry is appended only if all four puts succeed; a JSONException skips
                    // that app and the loop goes on.
                    UserAppArr.put(obj);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }

        try {
            // The stored shape is an object whose UserApp key holds an array of appName, version,
            // icon and packageName entries; with no user apps the empty array is still stored.
            UserAppObj.put("UserApp", UserAppArr);

            // Uses the file named PREFERENCE, separate from AppSettingPref read in onCreate.
            SharedPreferences pref = _MainActivity.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();

            editor.putString("UserApp", UserAppObj.toString());
            // commit writes synchronously and blocks the calling thread until the data is on disk.
            editor.commit();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The language code comes from AppSettingPref and defaults to en; it is applied before
        // setContentView so the inflated views use that locale's resources.
        SharedPreferences SharedPreferencespref = getApplicationContext().getSharedPreferences("AppSettingPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = SharedPreferencespref.edit();
        LocaleHelper.setLocale(MainActivity.this, SharedPreferencespref.getString("languageCode", "en"));
        setContentView(R.layout.activity_main);
        Toolbar myToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        ActionBar actionBar = getSupportActionBar();

        actionBar.setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().show();

        // The event is logged on every onCreate, so again each time the activity is created anew.
        analytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString("NFCReaderPageId", "onCreate");
        analytics.logEvent("NFCReaderPageLoaded", bundle);

        // Lazily create the shared update component
        UpdateComponent component;
        // Locking the holder class keeps two callers from each creating a component; the
        // application context is preferred so the shared component does not hold this activity,
        // and this is used only when that context is null.
        synchronized (UpdateComponentHolder.class) {
            if (UpdateComponentHolder.component == null) {
                Context applicationContext = getApplicationContext();
                UpdateComponentHolder.component = new UpdateComponent(new ContextHolder(applicationContext == null ? this : applicationContext));
            }
            component = UpdateComponentHolder.component;
        }
        // Each activity instance takes its manager from the same shared component.
        playCoreManager = (UpdateManager) ((ComponentProvider) component.managerProvider).get();
        installListener = new MainActivityRef(this);
        // The request starts before the listener is added, and its result is handled later by
        // UpdateSuccessListener with mode 1.
        Task installTask = playCoreManager.requestUpdateInfo();
        // Register the update listener
        synchronized (playCoreManager) {
            // Locks are taken manager first, then registry, the same order onDestroy uses, so the
            // two paths cannot deadlock each other.
            ListenerRegistry registry = playCoreManager.listenerRegistry;
            synchronized (registry) {
                registry.logger.log("registerListener");
                if (installListener == null) {
                    throw new NullPointerException("Registered Play Core listener should not be null.");
                }
                registry.listeners.add(installListener);
                // The registry is notified after every add, as it is after every remove in
                // onDestroy.
                registry.onListenersChanged();
            }
        }

        // Listen for the update info
        installTask.addOnSuccessListener(new UpdateSuccessListener(this, 1));

        writeTagLayout = findViewById(R.id.writeTag);
        readTagLayout = findViewById(R.id.readTag);
        removeTagLayout = findViewById(R.id.removeTag);
        tagHistoryLayout = findViewById(R.id.tagHistory);
        tagTaskButton = findViewById(R.id.tagTask);
        howToUseButton = findViewById(R.id.btnHowToUse);
        changeLanguageIcon = findViewById(R.id.ivChangeLanguage);
        nfcSupportText = findViewById(R.id.tvNFCSupport);


        final NfcManager manager = (NfcManager) getSystemService(Context.NFC_SERVICE);
        nfcAdapter = manager.getDefaultAdapter();
        // Three outcomes: enabled shows only text, present but off adds dialog type 1 with a
        // settings option, and a null adapter adds dialog type 0.
        if (nfcAdapter != null && nfcAdapter.isEnabled()) {
            String adapterInfo = "Your Device Has NFC support";
            nfcSupportText.setText(adapterInfo);
        } else {
            if (nfcAdapter != null && !nfcAdapter.isEnabled()) {
                nfcSupportText.setText("Your Device Has NFC support but not enabled" + "\nGo to Settings and enable NFC");
                showNfcStatusDialog(1);
            } else {
                nfcSupportText.setText("Your Device Has NFC is not supported");
                showNfcStatusDialog(0);
            }
        }

        // Indices 0 to 6 tell the shared listener class which control was tapped; openScreen, by
        // contrast, takes values 1 to 5.
        writeTagLayout.setOnClickListener(new MainMenuClickListener(this, 0));
        readTagLayout.setOnClickListener(new MainMenuClickListener(this, 1));
        removeTagLayout.setOnClickListener(new MainMenuClickListener(this, 2));
        tagHistoryLayout.setOnClickListener(new MainMenuClickListener(this, 3));
        tagTaskButton.setOnClickListener(new MainMenuClickListener(this, 4));
        howToUseButton.setOnClickListener(new MainMenuClickListener(this, 5));
        changeLanguageIcon.setOnClickListener(new MainMenuClickListener(this, 6));

        // The loop stops at the first missing permission. Any value other than
        // PERMISSION_GRANTED counts as missing.
        boolean permission = true;

        for (String per : locationPermissions) {
            if (ActivityCompat.checkSelfPermission(this, per) != PackageManager.PERMISSION_GRANTED) {
                permission = false;
                break;
            }
        }

        // Both permissions are requested together under code 12, which onRequestPermissionsResult
        // matches.
        if (!permission)
            ActivityCompat.requestPermissions(this, locationPermissions, 12);

        //save user app list on background
        new BackgroundInitTask(this).execute();

    }

    /**
     * Builds a dialog that back and outside taps cannot close. Type 0 shows the not-supported
     * section; any other value shows the settings section. Both buttons get a DialogClickListener
     * holding this dialog, with code 0 for OK and 1 for settings.
     */
    public final void showNfcStatusDialog(int dailogType) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_nfc_check);
        // A transparent window background lets the layout's own shape show without the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        dialog.setCancelable(false);

        LinearLayout llNotSupported = dialog.findViewById(R.id.llNotSupported);
        LinearLayout llGoToSetting = dialog.findViewById(R.id.llGoToSetting);
        TextView textView = dialog.findViewById(R.id.tvNFCStatus);

        if (dailogType == 0) {
            llNotSupported.setVisibility(View.VISIBLE);
            llGoToSetting.setVisibility(View.GONE);
            textView.setText("Your device does not support NFC.");
        } else {
            llNotSupported.setVisibility(View.GONE);
            llGoToSetting.setVisibility(View.VISIBLE);
            textView.setText("Your Device Has NFC support but not enabled." + "\n\nGo to Settings and enable NFC");
        }

        CardView btnOk = dialog.findViewById(R.id.btnOk);
        CardView btnGoToSetting = dialog.findViewById(R.id.btnGoToSetting);

        btnOk.setOnClickListener(new DialogClickListener(this, dialog, 0));

        btnGoToSetting.setOnClickListener(new DialogClickListener(this, dialog, 1));

        dialog.show();
    }

    @Override
    public final void onDestroy() {
        // installListener is set only after playCoreManager in onCreate, so a non-null listener
        // means the manager is there too.
        if (installListener != null) {
            synchronized (playCoreManager) {
                ListenerRegistry registry = playCoreManager.listenerRegistry;
                synchronized (registry) {
                    registry.logger.log("unregisterListener");
                    registry.listeners.remove(installListener);
                    registry.onListenersChanged();
                }
            }
        }
        super.onDestroy();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_menu, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == R.id.action_info) {
            Intent iInfo = new Intent(this, AboutUsActivity.class);
            // CLEAR_TOP finishes any activities above an existing AboutUsActivity in the task and
            // brings it forward instead of stacking another.
            iInfo.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(iInfo);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final boolean onSupportNavigateUp() {
        // The toolbar's up arrow is routed to onBackPressed, so it shares the exit or purchase
        // logic.
        this.onBackPressed();
        return true;
    }

    @Override
    public final void onBackPressed() {
        // super is not called, so back never finishes this activity by itself; it opens ExitScreen
        // for premium users and PurchaseActivity for everyone else.
        if (AdUtils.isPremium(this)) {
            startActivity(new Intent(this, ExitScreen.class));
        } else {
            startActivity(new Intent(this, PurchaseActivity.class));
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 12) // Location Permission
        {
            // Only the first result is checked. Otherwise it asks again with the same code, but only
            // while the system offers a rationale, so a final denial is not asked again.
            if ((grantResults.length > 0)
                    && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {

                // On grant, a second dialog that cannot be cancelled opens, and its buttons pass
                // codes 2 and 3 to DialogClickListener.
                final Dialog dialog = new Dialog(this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_how_to_use_ask);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                        Color.TRANSPARENT));
                dialog.setCancelable(false);

                CardView btnOk = dialog.findViewById(R.id.btnOk);
                CardView btnGoToSetting = dialog.findViewById(R.id.btnGoToSetting);

                btnOk.setOnClickListener(new DialogClickListener(this, dialog, 2));
                btnGoToSetting.setOnClickListener(new DialogClickListener(this, dialog, 3));
                dialog.show();
            } else if (shouldShowRequestPermissionRationale(locationPermissions[0])) {
                ActivityCompat.requestPermissions(this, locationPermissions, 12);
            }
        }


    }

    /**
     * Values 1 to 5 open the write, read, erase, history and tag-task screens in that order; any
     * other value does nothing.
     */
    public final void openScreen(int openScreenItem) {
        if (openScreenItem == 1) {
            Intent intent = new Intent(getApplicationContext(), WriteTagMenuActivity.class);
            // setFlags replaces all flags with CLEAR_TOP, and the application context is the
            // intent's source.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else if (openScreenItem == 2) {
            Intent intent = new Intent(getApplicationContext(), ReadTagActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else if (openScreenItem == 3) {
            Intent intent = new Intent(getApplicationContext(), EraseTagActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else if (openScreenItem == 4) {
            Intent intent = new Intent(getApplicationContext(), TagHistoryActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);

        } else if (openScreenItem == 5) {
            Intent intent = new Intent(getApplicationContext(), AddTagTaskActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }

    }

    @Override
    public final void onResume() {
        super.onResume();

        AdUtils.isPremium(this);

        // playCoreManager is set in onCreate, which runs before the first onResume; on first
        // launch update info is therefore requested twice, once with mode 1 and once with mode 0.
        Task installTask = playCoreManager.requestUpdateInfo();
        // Check the update info each time the screen resumes
        installTask.addOnSuccessListener(new UpdateSuccessListener(this, 0));


    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 101 repeats the three-way NFC check from onCreate, so coming back with NFC turned
        // on updates the text, while coming back with it still off shows the dialog again.
        if (requestCode == 101) {
            final NfcManager manager = (NfcManager) getSystemService(Context.NFC_SERVICE);
            nfcAdapter = manager.getDefaultAdapter();
            if (nfcAdapter != null && nfcAdapter.isEnabled()) {
                String adapterInfo = "Your Device Has NFC support";
                nfcSupportText.setText(adapterInfo);
            } else {
                if (nfcAdapter != null && !nfcAdapter.isEnabled()) {
                    nfcSupportText.setText("Your Device Has NFC support but not enabled" + "\nGo to Settings and enable NFC");
                    showNfcStatusDialog(1);
                } else {
                    nfcSupportText.setText("Your Device Has NFC is not supported");
                    showNfcStatusDialog(0);
                }
            }
        }
    }

}
