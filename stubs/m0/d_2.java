// Stands in for AndroidX core's InputConnectionCompat.OnCommitContentListener.
package m0;

import android.os.Bundle;

public interface d_2 {
    boolean b(q2.c_2 content, int flags, Bundle opts);
}
