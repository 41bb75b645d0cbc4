/*
 * Launches the launcher activity and keeps launching whatever screen each one opens. For every
 * screen it prints the class and its visible texts with newlines flattened, and stops when a
 * screen opens no further app screen.
 */
package nfctag.reader.nfctag.writer.ngctag.task;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start on its host: launches the launcher activity and follows each screen it opens,
 * printing the screen and its texts. Left out of the default test run; see README.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        Activity screen = Screens.launch(Screens.launcherIntent());
        while (screen != null) {
            System.out.println("== " + screen.getClass().getName());
            for (String text : Screens.texts(screen)) {
                System.out.println("   " + text.replace("\n", " "));
            }
            Activity next = Screens.next(screen);
            // A screen that opened nothing but has a Continue button gets one tap, then the check
            // runs again. Without that button, or still with nothing started, the walk ends.
            if (next == null && screen.findViewById(R.id.btnContinue) != null) {
                System.out.println("   [tap Continue]");
                screen.findViewById(R.id.btnContinue).performClick();
                next = Screens.next(screen);
            }
            screen = next;
        }
    }
}
