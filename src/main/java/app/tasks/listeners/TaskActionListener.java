/*
 * Handles every tap on the add-task screen and its dialogs, with the action number choosing what a
 * tap does. Some actions build a modal dialog, store it in the activity's shared dialog field, and
 * wire its buttons to confirm listeners that emit a task string. Others only dismiss whatever
 * dialog that field holds. Settings-changing actions first check write-settings access and send
 * the user to the system page when it is missing, while bluetooth and call actions check runtime
 * permissions and request them when needed. The No buttons built here come back into this class as
 * dismiss actions, so the dialog field is the state they all share.
 */
package app.tasks.listeners;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.list.MultiTypeAdapter;
import model.AppItem;

import nfctag.reader.nfctag.writer.ngctag.task.AddTagTaskActivity;
import nfctag.reader.nfctag.writer.ngctag.task.R;
import nfctag.reader.nfctag.writer.ngctag.task.WriteTaskTagActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TaskActionListener implements View.OnClickListener {

    /**
     * Action numbers: 0 rotation, 1 brightness, 2 screen timeout, 3 launch app, 7 wifi, 13
     * bluetooth, 15 launch confirm, 16 to 20 volume, 21 dial. 4 to 6, 8 to 12 and 14 only dismiss,
     * and anything else opens the call task.
     */
    public final int action;
    public final AddTagTaskActivity activity;

    public TaskActionListener(AddTagTaskActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        int i = this.action;
        AddTagTaskActivity addTagTaskActivity = this.activity;
        switch (i) {
            case 0:
                // Without write-settings access no dialog is built and the user is sent to grant
                // it. This method does not retry, so the tap must be repeated once access is
                // given.
                if (Settings.System.canWrite(addTagTaskActivity.getApplicationContext())) {
                    addTagTaskActivity.dialog = new Dialog(addTagTaskActivity);
                    // The title bar must be dropped before setContentView or the platform
                    // throws.
                    addTagTaskActivity.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    addTagTaskActivity.dialog.setContentView(R.layout.dialog_auto_rotaion);
                    addTagTaskActivity.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    // The dialog is not cancelable, so back or an outside tap leaves it open. Only
                    // the No button (action 6) or the spinner confirm, which dismisses it, closes
                    // it.
                    addTagTaskActivity.dialog.setCancelable(false);
                    // The rotation layout reuses the spWifiToggleType id for its spinner, so this
                    // lookup depends on that id being present in dialog_auto_rotaion.
                    Spinner rotationSpinner = addTagTaskActivity.dialog.findViewById(R.id.spWifiToggleType);
                    LinearLayout rotationNoButton = addTagTaskActivity.dialog.findViewById(R.id.btnNo);
                    CardView rotationYesButton = addTagTaskActivity.dialog.findViewById(R.id.btnYes);
                    rotationNoButton.setOnClickListener(new TaskActionListener(addTagTaskActivity, 6));
                    rotationYesButton.setOnClickListener(new SpinnerConfirmListener(addTagTaskActivity, rotationSpinner, 2));
                    addTagTaskActivity.dialog.show();
                    return;
                }
                // ACTION_MANAGE_WRITE_SETTINGS with a "package:" URI opens the write-settings page
                // for this app alone.
                Intent rotationSettingsIntent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                rotationSettingsIntent.setData(Uri.parse("package:" + addTagTaskActivity.getPackageName()));
                rotationSettingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                addTagTaskActivity.startActivity(rotationSettingsIntent);
                return;
            case 1:
                // This uses the same permission gate as action 0, but opens the brightness
                // dialog.
                if (Settings.System.canWrite(addTagTaskActivity.getApplicationContext())) {
                    try {
                        // If showBrightnessDialog throws SettingNotFoundException, the trace is
                        // printed and the tap simply returns.
                        addTagTaskActivity.showBrightnessDialog();
                        return;
                    } catch (Settings.SettingNotFoundException e) {
                        e.printStackTrace();
                        return;
                    }
                }
                Intent toggleSettingsIntent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                toggleSettingsIntent.setData(Uri.parse("package:" + addTagTaskActivity.getPackageName()));
                toggleSettingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                addTagTaskActivity.startActivity(toggleSettingsIntent);
                return;
            case 2:
                // Uses the same gate and dialog pattern as action 0, but the spinner confirms as
                // the timeout task (listener action 3) and No maps to action 12.
                if (Settings.System.canWrite(addTagTaskActivity.getApplicationContext())) {
                    addTagTaskActivity.dialog = new Dialog(addTagTaskActivity);
                    addTagTaskActivity.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    addTagTaskActivity.dialog.setContentView(R.layout.dialog_screen_time_out);
                    addTagTaskActivity.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    addTagTaskActivity.dialog.setCancelable(false);
                    Spinner timeoutSpinner = addTagTaskActivity.dialog.findViewById(R.id.spScreenTimeOut);
                    LinearLayout timeoutNoButton = addTagTaskActivity.dialog.findViewById(R.id.btnNo);
                    CardView timeoutYesButton = addTagTaskActivity.dialog.findViewById(R.id.btnYes);
                    timeoutNoButton.setOnClickListener(new TaskActionListener(addTagTaskActivity, 12));
                    timeoutYesButton.setOnClickListener(new SpinnerConfirmListener(addTagTaskActivity, timeoutSpinner, 3));
                    addTagTaskActivity.dialog.show();
                    return;
                }
                Intent timeoutSettingsIntent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                timeoutSettingsIntent.setData(Uri.parse("package:" + addTagTaskActivity.getPackageName()));
                timeoutSettingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                addTagTaskActivity.startActivity(timeoutSettingsIntent);
                return;
            case 3:
                // Opening the app list needs no permission check.
                addTagTaskActivity.dialog = new Dialog(addTagTaskActivity);
                addTagTaskActivity.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                addTagTaskActivity.dialog.setContentView(R.layout.dialog_launch_app);
                addTagTaskActivity.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                addTagTaskActivity.dialog.setCancelable(false);
                LinearLayout launchNoButton = addTagTaskActivity.dialog.findViewById(R.id.btnNo);
                CardView launchYesButton = addTagTaskActivity.dialog.findViewById(R.id.btnYes);
                // packageInput is kept on the activity so that action 15 can read what this field
                // holds when Yes is tapped.
                addTagTaskActivity.packageInput = addTagTaskActivity.dialog.findViewById(R.id.tvPackage);
                RecyclerView recyclerView = addTagTaskActivity.dialog.findViewById(R.id.rvAppList);
                addTagTaskActivity.appList = new ArrayList<>();
                // With nothing stored, the fallback "No All App" is not JSON, so the parse below
                // throws and the list stays empty; the dialog still opens.
                addTagTaskActivity.userAppJson = addTagTaskActivity.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).getString("UserApp", "No All App");
                addTagTaskActivity.appList.clear();
                try {
                    // Expects an object whose UserApp array holds objects with appName, icon,
                    // version and packageName strings.
                    JSONArray apps = new JSONObject(addTagTaskActivity.userAppJson).getJSONArray("UserApp");
                    int index = 0;
                    while (true) {
                        if (index >= apps.length()) {
                            break;
                        }
                        // The catch sits outside the loop, so a bad entry stops parsing at that
                        // point. If entry 2 of 5 lacks icon, entries 0 and 1 stay listed and the
                        // rest are dropped.
                        JSONObject app = apps.getJSONObject(index);
                        String appName = app.getString("appName");
                        String icon = app.getString("icon");
                        String version = app.getString("version");
                        String packageName = app.getString("packageName");
                        ArrayList<AppItem> items = addTagTaskActivity.appList;
                        addTagTaskActivity.getResources().getColor(R.color.white);
                        // AppItem takes name, version, icon and package in that order, which
                        // differs from the order the keys are read above.
                        items.add(new AppItem(appName, version, icon, packageName));
                        index++;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ArrayList<AppItem> appItems = addTagTaskActivity.appList;
                MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter(appItems, addTagTaskActivity);
                // Orientation 1 is vertical; false keeps the layout unreversed.
                recyclerView.setLayoutManager(new LinearLayoutManager(addTagTaskActivity, 1, false));
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                recyclerView.setAdapter(multiTypeAdapter);
                launchNoButton.setOnClickListener(new TaskActionListener(addTagTaskActivity, 14));
                launchYesButton.setOnClickListener(new TaskActionListener(addTagTaskActivity, 15));
                addTagTaskActivity.dialog.show();
                return;
            case 4:
                // Actions 4, 5, 6, 8 to 12 and 14 each only dismiss the activity's current dialog.
                // They assume one has been assigned, since a null field throws here.
                addTagTaskActivity.dialog.dismiss();
                return;
            case 5:
                addTagTaskActivity.dialog.dismiss();
                return;
            case 6:
                addTagTaskActivity.dialog.dismiss();
                return;
            case 7:
                // The wifi task needs no permission check. No maps to action 4, and Yes confirms
                // through spinner action 0.
                addTagTaskActivity.dialog = new Dialog(addTagTaskActivity);
                addTagTaskActivity.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                addTagTaskActivity.dialog.setContentView(R.layout.dialog_wifi_task);
                addTagTaskActivity.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                addTagTaskActivity.dialog.setCancelable(false);
                Spinner spinner = addTagTaskActivity.dialog.findViewById(R.id.spWifiToggleType);
                LinearLayout linearLayout = addTagTaskActivity.dialog.findViewById(R.id.btnNo);
                CardView cardView = addTagTaskActivity.dialog.findViewById(R.id.btnYes);
                linearLayout.setOnClickListener(new TaskActionListener(addTagTaskActivity, 4));
                cardView.setOnClickListener(new SpinnerConfirmListener(addTagTaskActivity, spinner, 0));
                addTagTaskActivity.dialog.show();
                return;
            case 8:
                addTagTaskActivity.dialog.dismiss();
                return;
            case 9:
                addTagTaskActivity.dialog.dismiss();
                return;
            case 10:
                addTagTaskActivity.dialog.dismiss();
                return;
            case 11:
                addTagTaskActivity.dialog.dismiss();
                return;
            case 12:
                addTagTaskActivity.dialog.dismiss();
                return;
            case 13:
                // From API 31 every entry of bluetoothPermission must be granted. Below that, the
                // task starts with no check here.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    boolean checkAllPermissions = true;
                    for (String permission : addTagTaskActivity.bluetoothPermission) {
                        // Stops at the first missing permission, but the request below still asks
                        // for the whole array.
                        if (ActivityCompat.checkSelfPermission(addTagTaskActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                            checkAllPermissions = false;
                            break;
                        }
                    }
                    if (checkAllPermissions) {
                        addTagTaskActivity.showBluetoothDialog();
                        return;
                    } else {
                        // Request code 12 keeps this result apart from the call permission request,
                        // which uses 13.
                        ActivityCompat.requestPermissions(addTagTaskActivity, addTagTaskActivity.bluetoothPermission, 12);
                        return;
                    }
                }
                addTagTaskActivity.showBluetoothDialog();
                return;
            case 14:
                addTagTaskActivity.dialog.dismiss();
                return;
            case 15:
                // An empty package field ends the tap silently: there is no toast, and the dialog
                // stays open.
                if (!addTagTaskActivity.packageInput.getText().toString().equalsIgnoreCase("")) {
                    // A field holding com.example.app, for example, yields
                    // "task#launchApp::com.example.app".
                    String launchTask = "task#launchApp::" + addTagTaskActivity.packageInput.getText().toString();
                    addTagTaskActivity.dialog.dismiss();
                    Context applicationContext = addTagTaskActivity.getApplicationContext();
                    Intent launchIntent = new Intent(applicationContext, WriteTaskTagActivity.class);
                    launchIntent.putExtra("data", launchTask);
                    addTagTaskActivity.startActivity(launchIntent);
                    return;
                }
                return;
            case 16:
                // Actions 16–20 pass bar codes 2, 0, 3, 1, 4 in that order; showVolumeDialog decides
                // which volume bars each code shows.
                addTagTaskActivity.showVolumeDialog(2);
                return;
            case 17:
                addTagTaskActivity.showVolumeDialog(0);
                return;
            case 18:
                addTagTaskActivity.showVolumeDialog(3);
                return;
            case 19:
                addTagTaskActivity.showVolumeDialog(1);
                return;
            case 20:
                addTagTaskActivity.showVolumeDialog(4);
                return;
            case 21:
                // Builds the dial dialog. No is action 10, and Yes goes to PhoneConfirmListener
                // action 1, which emits a callDial task.
                addTagTaskActivity.dialog = new Dialog(addTagTaskActivity);
                addTagTaskActivity.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                addTagTaskActivity.dialog.setContentView(R.layout.dialog_call_phone);
                addTagTaskActivity.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                addTagTaskActivity.dialog.setCancelable(false);
                LinearLayout callNoButton = addTagTaskActivity.dialog.findViewById(R.id.btnNo);
                CardView callYesButton = addTagTaskActivity.dialog.findViewById(R.id.btnYes);
                EditText editText = addTagTaskActivity.dialog.findViewById(R.id.edDialNo);
                callNoButton.setOnClickListener(new TaskActionListener(addTagTaskActivity, 10));
                callYesButton.setOnClickListener(new PhoneConfirmListener(addTagTaskActivity, editText, 1));
                addTagTaskActivity.dialog.show();
                return;
            default:
                // Every entry of callPermission must be granted, on all API levels, before
                // showPhoneDialog runs.
                boolean callGranted = true;
                // Like the bluetooth check, this stops at the first missing permission but
                // requests the full array, with request code 13.
                for (String permission : addTagTaskActivity.callPermission) {
                    if (ActivityCompat.checkSelfPermission(addTagTaskActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                        callGranted = false;
                        break;
                    }
                }
                if (callGranted) {
                    addTagTaskActivity.showPhoneDialog();
                    return;
                } else {
                    ActivityCompat.requestPermissions(addTagTaskActivity, addTagTaskActivity.callPermission, 13);
                    return;
                }
        }
    }
}
