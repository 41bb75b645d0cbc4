// Stands in for AndroidX's WindowInsetsAnimationCompat: the platform animation does the work.
package viewcompat;

import android.view.WindowInsetsAnimation;

public final class InsetsAnimation {
    public final WindowInsetsAnimation impl;

    public InsetsAnimation(WindowInsetsAnimation impl) {
        this.impl = impl;
    }
}
