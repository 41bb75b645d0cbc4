// Stands in for AndroidX's WindowInsetsAnimationCompat: the platform animation does the work.
package androidx.core.view;

import android.view.WindowInsetsAnimation;

public final class WindowInsetsAnimationCompat {
    public final WindowInsetsAnimation impl;

    public WindowInsetsAnimationCompat(WindowInsetsAnimation impl) {
        this.impl = impl;
    }
}
