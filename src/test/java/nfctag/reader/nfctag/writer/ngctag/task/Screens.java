/*
 * Static helpers that run screens as the system would. launch builds the activity named by the
 * intent's component, takes it through create, start and resume, then drains the main looper. next
 * takes the next intent an activity started and launches it, but only when it names a component.
 * texts walks the decor view depth first and collects what visible text views show.
 */
package nfctag.reader.nfctag.writer.ngctag.task;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;

/** Test helper: starts screens as Android would and follows the screens they open. */
public final class Screens {
    private Screens() {
    }

    /** The manifest's MAIN/LAUNCHER activity, resolved through the package manager. */
    public static Intent launcherIntent() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        ResolveInfo info = context.getPackageManager().resolveActivity(main, 0);
        // Fails with a null pointer if no activity in the package handles MAIN with LAUNCHER.
        return main.setClassName(context, info.activityInfo.name);
    }

    /** Creates, starts and resumes the intent's activity, then runs what it posted. */
    public static Activity launch(Intent intent) {
        try {
            // Needs an explicit component; an implicit intent fails here with a null pointer,
            // which is why next checks for one.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Launches the next app screen that the activity started, or returns null. */
    public static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Implicit intents such as share or view are not launched and give null, which ends
        // StartApp's walk.
        return intent == null || intent.getComponent() == null ? null : launch(intent);
    }

    public static void idle() {
        // Runs every task posted to the main looper so far, including tasks posted while it runs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the visible text views, in layout order. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not VISIBLE is skipped along with all of its children, so text inside a
        // GONE or INVISIBLE container is never collected.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
