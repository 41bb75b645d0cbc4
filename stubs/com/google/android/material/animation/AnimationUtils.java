// Stands in for Material's AnimationUtils: its shared linear interpolator.
package com.google.android.material.animation;

import android.view.animation.LinearInterpolator;

public final class AnimationUtils {
    public static final LinearInterpolator LINEAR_INTERPOLATOR = new LinearInterpolator();
}
