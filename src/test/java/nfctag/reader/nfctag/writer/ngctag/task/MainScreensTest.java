/*
 * Robolectric tests for the main screen and the screens it leads to: language choice, how-to,
 * about, privacy policy and exit. setUp switches off the banner and makes paused AsyncTasks run
 * inline, so background work has finished when a launch returns. The main helper sets up the NFC
 * shadows before launching MainActivity through Screens.launch, which also runs work posted to the
 * main looper. Each test then clicks views or sends results and checks the dialogs, text, started
 * intents and shared preferences that follow. The started helper takes intents from the shadow's
 * queue in order, so repeated calls see successive starts.
 */
package nfctag.reader.nfctag.writer.ngctag.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import config.AdConfig;

import java.util.ArrayList;
import java.util.List;

import nfctag.reader.nfctag.writer.ngctag.task.AdsIntegration.AboutUsActivity;
import nfctag.reader.nfctag.writer.ngctag.task.AdsIntegration.ExitScreen;
import nfctag.reader.nfctag.writer.ngctag.task.AdsIntegration.PrivacyPolicyActivity;
import nfctag.reader.nfctag.writer.ngctag.task.AdsIntegration.PurchaseActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class MainScreensTest {
    /**
     * URL prefixes that get the package name appended. rate registers one of them as resolvable.
     * The first call, with only the web form registered, expects https. The second call adds the
     * market form and expects market, so market wins when both resolve.
     */
    static final String WEB = "https://play.google.com/store/apps/details?id=", MARKET = "market://details?id=";
    Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // A static flag, so it is set again before every test; exitScreenButtonsAndBanner turns it
        // on for its own run.
        AdConfig.showBanner = false;
        // Runs AsyncTask background work on the calling thread, so a task's result is already
        // applied when the launching call returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    Activity start(Class<? extends Activity> type) {
        return Screens.launch(new Intent(app, type));
    }

    /**
     * Sets both the shadow's hardware flag and the package manager's NFC feature to hardware. The
     * adapter's enabled state is only set when hardware exists, because without hardware there is
     * no default adapter to shadow.
     */
    MainActivity main(boolean hardware, boolean enabled) {
        ShadowNfcAdapter.setNfcHardwareExists(hardware);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, hardware);
        if (hardware) {
            shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(enabled);
        }
        return (MainActivity) start(MainActivity.class);
    }

    void grantLocation() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Takes the next started intent off the shadow's queue. It fails with a null pointer if
     * nothing was started.
     */
    static String started(Activity from) {
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void nfcEnabledShowsSupportWithoutDialogNorPermissionAskWhenGranted() {
        grantLocation();
        MainActivity main = main(true, true);
        assertEquals("Your Device Has NFC support", main.nfcSupportText.getText().toString());
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(main).getLastRequestedPermission());
    }

    @Test
    public void nfcDisabledDialogOpensSettingsAndRechecksOnReturn() {
        MainActivity main = main(true, false);
        assertTrue(main.nfcSupportText.getText().toString().contains("not enabled"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.llNotSupported).getVisibility());
        dialog.findViewById(R.id.btnGoToSetting).performClick();
        assertFalse(dialog.isShowing());
        ShadowActivity.IntentForResult settings = shadowOf(main).getNextStartedActivityForResult();
        assertEquals("android.settings.NFC_SETTINGS", settings.intent.getAction());
        assertEquals(101, settings.requestCode);
        // Enables NFC before delivering the result, so the recheck that follows the return from
        // settings sees it on. The cancelled result code shows the recheck does not depend on the
        // result.
        shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(true);
        shadowOf(main).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertEquals("Your Device Has NFC support", main.nfcSupportText.getText().toString());
    }

    @Test
    public void noNfcDialogClosesOnOk() {
        MainActivity main = main(false, false);
        assertEquals("Your Device Has NFC is not supported", main.nfcSupportText.getText().toString());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.llGoToSetting).getVisibility());
        dialog.findViewById(R.id.btnOk).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void locationAskedWhenMissingThenHowToUsePrompt() {
        // No location grant, so main asks for it with request code 12.
        MainActivity main = main(true, true);
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(12, request.requestCode);
        // -1 and 0 are PackageManager.PERMISSION_DENIED and PERMISSION_GRANTED, one per requested
        // permission.
        main.onRequestPermissionsResult(12, request.requestedPermissions, new int[]{-1, -1});
        assertSame(request, shadowOf(main).getLastRequestedPermission()); // a final denial is not asked again
        main.onRequestPermissionsResult(12, request.requestedPermissions, new int[]{0, 0});
        ShadowDialog.getLatestDialog().findViewById(R.id.btnGoToSetting).performClick();
        assertEquals(HowToUseActivity.class.getName(), started(main));
    }

    @Test
    public void updateCheckWithNoUpdateDoesNothingAndListenerLeavesOnDestroy() {
        grantLocation();
        // setup runs create, start and resume; idle then runs the posted update check. No started
        // activity afterwards means no update flow began.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Screens.idle();
        MainActivity main = controller.get();
        assertTrue(main.playCoreManager.listenerRegistry.listeners.contains(main.installListener));
        assertNull(shadowOf(main).getNextStartedActivity());
        controller.destroy();
        // Destroy must remove the install listener from playCoreManager's registry.
        assertFalse(main.playCoreManager.listenerRegistry.listeners.contains(main.installListener));
    }

    @Test
    public void userAppsSavedAsJson() throws Exception {
        // One plain package and one with FLAG_SYSTEM. Only the plain one may appear in the saved
        // list.
        shadowOf(app.getPackageManager()).installPackage(pkg("com.example.user", 0));
        shadowOf(app.getPackageManager()).installPackage(pkg("com.example.system", ApplicationInfo.FLAG_SYSTEM));
        main(true, true);
        // Main stores the list as a JSON object in the PREFERENCE file under UserApp, holding an
        // array also named UserApp. Each entry has packageName, a non-empty icon and version.
        String json = app.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).getString("UserApp", null);
        JSONArray apps = new JSONObject(json).getJSONArray("UserApp");
        List<String> names = new ArrayList<>();
        for (int i = 0; i < apps.length(); i++) {
            JSONObject item = apps.getJSONObject(i);
            names.add(item.getString("packageName"));
            assertTrue(item.getString("icon").length() > 0);
            if (names.contains("com.example.user")) {
                assertEquals("1.0", item.getString("version"));
            }
        }
        assertTrue(names.contains("com.example.user"));
        assertFalse(names.contains("com.example.system"));
    }

    /**
     * Builds a minimal installable PackageInfo with version 1.0. flags goes to ApplicationInfo,
     * where FLAG_SYSTEM marks a system app.
     */
    static PackageInfo pkg(String name, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.versionName = "1.0";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = name;
        info.applicationInfo.flags = flags;
        return info;
    }

    @Test
    public void entriesMenuAndBackOpenTheirScreens() {
        MainActivity main = main(true, true);
        // Parallel arrays: clicking ids[i] must start screens[i].
        int[] ids = {R.id.writeTag, R.id.readTag, R.id.removeTag, R.id.tagHistory, R.id.tagTask, R.id.btnHowToUse, R.id.ivChangeLanguage};
        Class<?>[] screens = {WriteTagMenuActivity.class, ReadTagActivity.class, EraseTagActivity.class, TagHistoryActivity.class,
                AddTagTaskActivity.class, HowToUseActivity.class, ChangeLanguageActivity.class};
        for (int i = 0; i < ids.length; i++) {
            main.findViewById(ids[i]).performClick();
            assertEquals(screens[i].getName(), started(main));
        }
        ((android.widget.Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_info, 0);
        assertEquals(AboutUsActivity.class.getName(), started(main));
        // Without the premium flag, back opens the purchase screen first.
        main.onBackPressed();
        assertEquals(PurchaseActivity.class.getName(), started(main));
        // commit writes synchronously, so the flag is in place before the second back press reads
        // it.
        app.getSharedPreferences("isPremium_const", 0).edit().putBoolean("isPremium", true).commit();
        main.onBackPressed();
        assertEquals(ExitScreen.class.getName(), started(main));
    }

    @Test
    public void languageDefaultsToEnglish() {
        // With no saved language code, row 0 is ticked.
        assertTicked((ChangeLanguageActivity) start(ChangeLanguageActivity.class), 0);
    }

    @Test
    public void languageTapTicksOneAndContinueShowsItOnFreshMain() {
        // fr is saved before launch, so the screen starts localized: French title and row 2
        // ticked.
        app.getSharedPreferences("AppSettingPref", 0).edit().putString("languageCode", "fr").commit();
        ChangeLanguageActivity screen = (ChangeLanguageActivity) start(ChangeLanguageActivity.class);
        assertEquals("Choisir la langue", text(screen, R.id.tvTitle));
        assertTicked(screen, 2);
        // A tap only ticks row 1 and relocalizes the title at once, here to Spanish. Continue then
        // finishes the screen and restarts main with FLAG_ACTIVITY_CLEAR_TASK.
        screen.recyclerView.getChildAt(1).performClick();
        assertTicked(screen, 1);
        assertEquals("Seleccione el idioma", text(screen, R.id.tvTitle));
        screen.continueButton.performClick();
        assertTrue(screen.isFinishing());
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // Launching the restart intent gives a new main screen, whose texts must be in the newly
        // chosen language.
        Activity main = Screens.launch(intent);
        assertTrue(Screens.texts(main).contains("Escribir etiqueta"));
    }

    /**
     * Checks the first five rows, so the recycler must have laid out at least five. Exactly the
     * given row shows ivDone, and every other row has it GONE.
     */
    static void assertTicked(ChangeLanguageActivity screen, int row) {
        for (int i = 0; i < 5; i++) {
            View done = screen.recyclerView.getChildAt(i).findViewById(R.id.ivDone);
            assertEquals(i == row ? View.VISIBLE : View.GONE, done.getVisibility());
        }
    }

    @Test
    public void howToUseReadsLanguageAndUpAndBackClose() {
        // The saved de code must reach the screen's resource configuration, not only its strings.
        app.getSharedPreferences("AppSettingPref", 0).edit().putString("languageCode", "de").commit();
        Activity screen = start(HowToUseActivity.class);
        assertEquals("de", screen.getResources().getConfiguration().getLocales().get(0).getLanguage());
        ViewGroup toolbar = screen.findViewById(R.id.toolbar);
        // The toolbar's navigation button is found by type rather than by id, and every
        // ImageButton child is clicked.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(screen.isFinishing());
        screen = start(HowToUseActivity.class);
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    /**
     * checkActivities(true) makes startActivity fail for intents that nothing resolves, so only
     * registered prefixes can be opened. A registration stays in place for later calls in the same
     * test. The scheme of the opened intent's data is returned.
     */
    String rate(Activity screen, String url) {
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "store";
        store.activityInfo.name = "Store";
        shadowOf(app).checkActivities(true);
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url + app.getPackageName())), store);
        screen.findViewById(R.id.btnRateApp).performClick();
        return shadowOf(screen).getNextStartedActivity().getData().getScheme();
    }

    @Test
    public void aboutShareRateLicencesPrivacy() {
        Activity about = start(AboutUsActivity.class);
        assertEquals("1.3.0", text(about, R.id.tvAppVersion));
        about.findViewById(R.id.btnShareApp).performClick();
        // The share button starts a chooser; EXTRA_INTENT unwraps the ACTION_SEND inside it.
        Intent send = shadowOf(about).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=" + app.getPackageName()));
        assertEquals("https", rate(about, WEB));
        assertEquals("market", rate(about, MARKET));
        about.findViewById(R.id.btnLicence).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The licence dialog's view is a WebView filled with loadDataWithBaseURL. Its HTML must
        // name the bundled libraries.
        String page = shadowOf((WebView) shadowOf(dialog).getView()).getLastLoadDataWithBaseURL().data;
        assertTrue(page.contains("AndroidX") && page.contains("Lottie for Android"));
        about.findViewById(R.id.tvPrivacy).performClick();
        PrivacyPolicyActivity privacy = (PrivacyPolicyActivity) Screens.next(about);
        WebViewClient client = shadowOf(privacy.webView).getWebViewClient();
        // The WebView loads no page here, so the client callbacks are called directly. The
        // progress dialog must show on start and go away on finish.
        client.onPageStarted(privacy.webView, WEB, null);
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        client.onPageFinished(privacy.webView, WEB);
        assertFalse(progress.isShowing());
    }

    @Test
    public void exitScreenButtonsAndBanner() {
        AdConfig.showBanner = true;
        ExitScreen exit = (ExitScreen) start(ExitScreen.class);
        // With the banner flag on, the exit screen puts an AdView as the first child of its
        // container.
        assertTrue(exit.adContainer.getChildAt(0) instanceof AdView);
        assertEquals("https", rate(exit, WEB));
        assertEquals("market", rate(exit, MARKET));
        // No and Yes each finish the screen, so a new instance is started for the second button.
        exit.findViewById(R.id.btnNo).performClick();
        assertTrue(exit.isFinishing());
        exit = (ExitScreen) start(ExitScreen.class);
        exit.findViewById(R.id.btnYes).performClick();
        assertTrue(exit.isFinishing());
    }
}
