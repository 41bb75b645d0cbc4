// Stands in for AndroidX core's ViewCompat.performReceiveContent: the platform view does the work.
package l0;

import android.view.ContentInfo;
import android.view.View;

public final class u0_2 {
    // Returns what the view left unconsumed (null when it took all). Content without a platform
    // ContentInfo (below API 31) has no receiver and comes back whole.
    public static Object h(View view, Object content) {
        return content instanceof ContentInfo ? view.performReceiveContent((ContentInfo) content) : content;
    }
}
