// Stands in for AndroidX core's InputContentInfoCompat implementation on API 25+: the platform
// InputContentInfo does the work.
package inputcontent;

import android.content.ClipDescription;
import android.net.Uri;
import android.view.inputmethod.InputContentInfo;

public final class e implements f_2 {
    public final InputContentInfo info;

    public e(InputContentInfo info) {
        this.info = info;
    }

    @Override
    public Uri a() {
        return info.getContentUri();
    }

    @Override
    public void b() {
        info.requestPermission();
    }

    @Override
    public Uri c() {
        return info.getLinkUri();
    }

    @Override
    public Object d() {
        return info;
    }

    @Override
    public ClipDescription getDescription() {
        return info.getDescription();
    }
}
