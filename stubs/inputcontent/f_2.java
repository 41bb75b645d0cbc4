// Stands in for AndroidX core's InputContentInfoCompat implementation interface.
package inputcontent;

import android.content.ClipDescription;
import android.net.Uri;

public interface f_2 {
    Uri a(); // content uri

    void b(); // requests permission to read the content

    Uri c(); // link uri

    Object d(); // the platform InputContentInfo

    ClipDescription getDescription();
}
