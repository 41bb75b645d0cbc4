/*
 * Follows a normal first launch with NFC hardware present and enabled: splash to purchase screen,
 * then continue to the main screen, which reports NFC support.
 */
package nfctag.reader.nfctag.writer.ngctag.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;

import org.robolectric.RuntimeEnvironment;

import nfctag.reader.nfctag.writer.ngctag.task.AdsIntegration.PurchaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNfcAdapter;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    public void launcherReachesMainScreenWithNfcStatus() {
        // Hardware, the package feature and the adapter state are all set, so the main screen
        // finds NFC both present and on.
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication())).setEnabled(true);

        Activity splash = Screens.launch(Screens.launcherIntent());
        Activity purchase = Screens.next(splash);
        assertTrue(purchase instanceof PurchaseActivity);
        // Continue is pressed without buying, which moves on to MainActivity.
        purchase.findViewById(R.id.btnContinue).performClick();
        Activity main = Screens.next(purchase);

        assertTrue(main instanceof MainActivity);
        // The status text reflects the supported state set up at the start of the test.
        assertEquals("Your Device Has NFC support", ((MainActivity) main).nfcSupportText.getText().toString());
    }
}
