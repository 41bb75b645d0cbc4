// Stands in for AndroidX's ViewCompat.postOnAnimation: the platform view does the work.
package androidx.core.view;

import android.view.View;

import java.util.WeakHashMap;

public final class ViewCompat {
    // Stands in for AndroidX ViewCompat's per-view map.
    public static final WeakHashMap viewMap = new WeakHashMap();

    public static void postOnAnimation(View view, Runnable action) {
        view.postOnAnimation(action);
    }
}
