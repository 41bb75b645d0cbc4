// Stands in for AndroidX's ViewCompat.postOnAnimation and performReceiveContent: the platform view
// does the work.
package androidx.core.view;

import android.view.ContentInfo;
import android.view.View;

import java.util.WeakHashMap;

public final class ViewCompat {
    // Stands in for AndroidX ViewCompat's per-view map.
    public static final WeakHashMap viewMap = new WeakHashMap();

    public static void postOnAnimation(View view, Runnable action) {
        view.postOnAnimation(action);
    }

    // Returns what the view left unconsumed (null when it took all). Content without a platform
    // ContentInfo (below API 31) has no receiver and comes back whole.
    public static Object performReceiveContent(View view, Object content) {
        return content instanceof ContentInfo ? view.performReceiveContent((ContentInfo) content) : content;
    }
}
