// Stands in for AndroidX core's InputContentInfoCompat (kind 9): holds its implementation in impl.
package androidx.core.view.inputmethod;

import android.content.ClipDescription;
import android.net.Uri;
import android.view.inputmethod.InputContentInfo;

public final class InputContentInfoCompat {
    public final Object impl;

    /**
     * The kind argument is ignored; only impl is stored.
     */
    public InputContentInfoCompat(Object impl, int kind) {
        this.impl = impl;
    }

    // Stands in for AndroidX core's InputContentInfoCompat implementation interface.
    public interface InputContentInfoCompatImpl {
        Uri getContentUri();

        void requestPermission(); // requests permission to read the content

        Uri getLinkUri();

        Object getInputContentInfo(); // the platform InputContentInfo

        ClipDescription getDescription();
    }

    // Stands in for AndroidX core's InputContentInfoCompat implementation on API 25+: the platform
    // InputContentInfo does the work.
    public static final class InputContentInfoCompatApi25Impl implements InputContentInfoCompatImpl {
        public final InputContentInfo info;

        public InputContentInfoCompatApi25Impl(InputContentInfo info) {
            this.info = info;
        }

        @Override
        public Uri getContentUri() {
            return info.getContentUri();
        }

        @Override
        public void requestPermission() {
            info.requestPermission();
        }

        @Override
        public Uri getLinkUri() {
            return info.getLinkUri();
        }

        @Override
        public Object getInputContentInfo() {
            return info;
        }

        @Override
        public ClipDescription getDescription() {
            return info.getDescription();
        }
    }
}
