// Stands in for AndroidX core's ContentInfoCompat builder interface.
package l0;

import android.net.Uri;
import android.os.Bundle;

public interface e {
    void b(Uri linkUri);

    void setExtras(Bundle extras);

    Object build();
}
