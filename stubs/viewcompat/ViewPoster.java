// Stands in for AndroidX's ViewCompat.postOnAnimation: the platform view does the work.
package viewcompat;

import android.view.View;

public final class ViewPoster {
    public static void post(View view, Runnable action) {
        view.postOnAnimation(action);
    }
}
