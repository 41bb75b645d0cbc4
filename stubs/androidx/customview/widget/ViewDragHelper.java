// Stands in for AndroidX's ViewDragHelper.Callback: the methods a drag callback answers.
package androidx.customview.widget;

import android.view.View;

public class ViewDragHelper {
    /**
     * All abstract here; AndroidX's Callback gives defaults to all but tryCaptureView.
     */
    public abstract static class Callback {
        public abstract void onDragStateChanged(int newState);

        public abstract void onViewReleased(View releasedChild, float xVelocity, float yVelocity);

        public abstract boolean tryCaptureView(View child, int pointerId);

        public abstract int clampHorizontal(View child, int left);

        public abstract void onViewPositionChanged(View changedView, int left, int top);

        public abstract int clampVertical(View child, int top);

        public abstract int getVerticalDragRange();
    }
}
