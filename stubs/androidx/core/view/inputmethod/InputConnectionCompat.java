// Stands in for AndroidX core's InputConnectionCompat: only its OnCommitContentListener is used.
package androidx.core.view.inputmethod;

import android.os.Bundle;

public final class InputConnectionCompat {
    // Stands in for AndroidX core's InputConnectionCompat.OnCommitContentListener.
    public interface OnCommitContentListener {
        boolean onCommitContent(InputContentInfoCompat content, int flags, Bundle opts);
    }
}
