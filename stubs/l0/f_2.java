// Stands in for AndroidX core's ContentInfoCompat builder below API 31, where there is no platform
// ContentInfo: the built content is this holder of the values.
package l0;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;

public final class f_2 implements e {
    public final ClipData clip;
    public final int source;
    public Uri linkUri;
    public Bundle extras;

    public f_2(ClipData clip, int source) {
        this.clip = clip;
        this.source = source;
    }

    @Override
    public void b(Uri linkUri) {
        this.linkUri = linkUri;
    }

    @Override
    public void setExtras(Bundle extras) {
        this.extras = extras;
    }

    @Override
    public Object build() {
        return this;
    }
}
