/*
 * Shifts a view vertically in step with a running window-insets animation. The translation eases
 * from offset toward 0 as the animation's fraction advances. applyProgress takes the current
 * insets and the list of running animations, and acts on the first one that matches.
 */
package app.sheet;

import android.view.View;
import android.view.WindowInsets;
import android.view.animation.LinearInterpolator;

import androidx.core.view.WindowInsetsAnimationCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.animation.AnimationUtils;

import java.util.Iterator;
import java.util.List;

public final class InsetsTranslationAnimator {
    public final View view;
    public int offset;
    public int startOffset;
    public WindowInsets insets;
    public final int[] location = new int[2];

    public InsetsTranslationAnimator(View view) {
        this.view = view;
    }

    // Moves the view along with the first animation whose type mask has bit 8 set.
    public final void applyProgress(WindowInsetsCompat compat, List s) {
        Iterator iterator = s.iterator();
        float fraction;
        while (true) {
            boolean matches;
            // If no animation in the list has the bit set, the view's translation is left as it
            // was.
            if (!iterator.hasNext()) {
                return;
            }
            WindowInsetsAnimationCompat next = (WindowInsetsAnimationCompat) iterator.next();
            matches = (next.impl.getTypeMask() & 8) != 0;
            if (matches) {
                fraction = next.impl.getFraction();
                // Interpolates from offset at fraction 0 to 0 at fraction 1. With offset 100 and
                // fraction 0.25, the view moves to round(-25) + 100 = 75.
                int lerp = 0 - this.offset;
                LinearInterpolator interpolator = AnimationUtils.LINEAR_INTERPOLATOR;
                float l = Math.round(fraction * lerp) + this.offset;
                this.view.setTranslationY(l);
                return;
            }
        }
    }

}
