// Stands in for Lottie's LottieAnimationView: an ImageView that only records that it plays.
package com.airbnb.lottie;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class LottieAnimationView extends ImageView {
    public boolean playing;

    public LottieAnimationView(Context context) {
        super(context);
    }

    public LottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Plays the animation.
    public void playAnimation() {
        // Only sets the flag; Lottie starts its frame animation.
        playing = true;
    }
}
