/*
 * Wraps an InputConnection so that content an input method commits goes first to an
 * InputContentDispatcher. The wrapped connection's own commitContent runs only when the dispatcher
 * returns false.
 */
package inputcontent;

import android.os.Build;
import android.os.Bundle;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

import androidx.core.view.inputmethod.InputContentInfoCompat;

public final class InputContentConnection extends InputConnectionWrapper {
    public final InputContentDispatcher commitHandler;

    @Override
    public final boolean commitContent(InputContentInfo inputContentInfo, int flags, Bundle bundle) {
        // The platform info is wrapped in a compat object only on API 25 and later and when it is
        // non-null; otherwise the dispatcher receives null.
        InputContentInfoCompat content = inputContentInfo != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 ? new InputContentInfoCompat(new InputContentInfoCompat.InputContentInfoCompatApi25Impl(inputContentInfo), 9) : null;
        if (commitHandler.onCommitContent(content, flags, bundle)) {
            return true;
        }
        return super.commitContent(inputContentInfo, flags, bundle);
    }

    public InputContentConnection(InputConnection inputConnection, InputContentDispatcher inputContentDispatcher) {
        super(inputConnection, false);
        this.commitHandler = inputContentDispatcher;
    }
}
