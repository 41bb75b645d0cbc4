package app.sheet;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import config.AdConfig;

import androidx.customview.widget.ViewDragHelper;

import java.lang.ref.Reference;

/**
 * Relays drag-helper events to the given BottomSheetBehavior and picks where the sheet settles on
 * release.
 */
public final class BottomSheetDragCallback extends ViewDragHelper.Callback {
    public final BottomSheetBehavior behavior;

    @Override
    public void onDragStateChanged(int newState) {
        if (newState == 1 && behavior.draggable) {
            behavior.setStateInternal(1);
        }
    }

    // Picks the state the sheet settles to from the release velocity and position.
    @Override
    public void onViewReleased(View releasedChild, float xVelocity, float yVelocity) {
        int targetState;
        BottomSheetBehavior behavior = this.behavior;
        // Negative y velocity means an upward fling. With b set it always goes to state 3.
        // Otherwise it goes to 6 while the top is still below halfExpandedOffset.
        if (yVelocity < 0.0f) {
            if (behavior.b) {
                targetState = 3;
            } else {
                int currentTop = releasedChild.getTop();
                System.currentTimeMillis();
                if (currentTop > behavior.halfExpandedOffset) {
                    targetState = 6;
                } else {
                    targetState = 3;
                }
            }
        } else if (behavior.I && behavior.B(releasedChild, yVelocity)) {
            // State 5 is chosen if the fling is mostly vertical and faster than d, or if the top
            // has passed the midpoint of T and w(). For example, T=2000 and w()=200 put the
            // midpoint at 1100.
            if ((Math.abs(xVelocity) < Math.abs(yVelocity) && yVelocity > behavior.d) || releasedChild.getTop() > (behavior.T + behavior.w()) / 2) {
                targetState = 5;
            } else if (behavior.b || Math.abs(releasedChild.getTop() - behavior.w()) < Math.abs(releasedChild.getTop() - behavior.halfExpandedOffset)) {
                targetState = 3;
            } else {
                targetState = 6;
            }
        } else {
            // A downward fling that is mostly vertical. Without b it picks the nearer of
            // halfExpandedOffset and collapsedOffset, and a tie goes to 4.
            if (yVelocity != 0.0f && !(Math.abs(xVelocity) > Math.abs(yVelocity))) {
                if (!behavior.b) {
                    int currentTop2 = releasedChild.getTop();
                    if (Math.abs(currentTop2 - behavior.halfExpandedOffset) < Math.abs(currentTop2 - behavior.collapsedOffset)) {
                        targetState = 6;
                    } else {
                        targetState = 4;
                    }
                } else {
                    targetState = 4;
                }
            } else if (behavior.b) {
                int currentTop3 = releasedChild.getTop();
                if (Math.abs(currentTop3 - behavior.fitToContentsOffset) < Math.abs(currentTop3 - behavior.collapsedOffset)) {
                    targetState = 3;
                } else {
                    targetState = 4;
                }
            } else {
                int currentTop4 = releasedChild.getTop();
                if (currentTop4 < behavior.halfExpandedOffset) {
                    // Above halfExpandedOffset, the distance to 0 is weighed against the distance to
                    // collapsedOffset.
                    if (currentTop4 < Math.abs(currentTop4 - behavior.collapsedOffset)) {
                        targetState = 3;
                    } else {
                        targetState = 6;
                    }
                } else if (Math.abs(currentTop4 - behavior.halfExpandedOffset) < Math.abs(currentTop4 - behavior.collapsedOffset)) {
                    targetState = 6;
                } else {
                    targetState = 4;
                }
            }
        }
        behavior.C(releasedChild, true, targetState);
    }

    @Override
    public boolean tryCaptureView(View child, int pointerId) {
        // Capture is refused while state is 1 or touchingScrollingChild is set.
        BottomSheetBehavior bottomSheetBehavior = behavior;
        int i = bottomSheetBehavior.state;
        if (i == 1 || bottomSheetBehavior.touchingScrollingChild) {
            return false;
        }
        // In state 3, when the pointer is Y, a view in V that can still scroll up keeps the
        // gesture. This lets the content scroll before the sheet moves.
        if (i == 3 && bottomSheetBehavior.Y == pointerId) {
            Reference reference = bottomSheetBehavior.V;
            View view = reference != null ? (View) reference.get() : null;
            if (view != null && view.canScrollVertically(-1)) {
                return false;
            }
        }
        System.currentTimeMillis();
        // Only the view held in U can be captured. A null or cleared reference returns false.
        Reference reference2 = bottomSheetBehavior.U;
        return reference2 != null && reference2.get() == child;
    }

    @Override
    public int clampHorizontal(View child, int left) {
        // Returning the current left blocks any sideways movement.
        return child.getLeft();
    }

    @Override
    public void onViewPositionChanged(View changedView, int left, int top) {
        behavior.t(top);
    }

    @Override
    public int clampVertical(View child, int top) {
        return AdConfig.clamp(top, behavior.w(), getVerticalDragRange());
    }

    @Override
    public int getVerticalDragRange() {
        BottomSheetBehavior bottomSheetBehavior = behavior;
        if (bottomSheetBehavior.I) {
            return bottomSheetBehavior.T;
        }
        return bottomSheetBehavior.collapsedOffset;
    }

    public BottomSheetDragCallback(BottomSheetBehavior bottomSheetBehavior) {
        this.behavior = bottomSheetBehavior;
    }
}
