// Stands in for Material's AnimationUtils: its shared linear interpolator.
package anim;

import android.view.animation.LinearInterpolator;

public final class AnimationHelper {
    public static final LinearInterpolator linearInterpolator = new LinearInterpolator();
}
