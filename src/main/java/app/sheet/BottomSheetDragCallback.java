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
        // Negative y velocity means an upward fling. With fitToContents set it always goes to state 3.
        // Otherwise it goes to 6 while the top is still below halfExpandedOffset.
        if (yVelocity < 0.0f) {
            if (behavior.fitToContents) {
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
        } else if (behavior.hideable && behavior.shouldHide(releasedChild, yVelocity)) {
            // State 5 is chosen if the fling is mostly vertical and faster than
            // significantVelocityThreshold, or if the top has passed the midpoint of parentHeight and
            // the expanded offset. For example, 2000 and 200 put the midpoint at 1100.
            if ((Math.abs(xVelocity) < Math.abs(yVelocity) && yVelocity > behavior.significantVelocityThreshold) || releasedChild.getTop() > (behavior.parentHeight + behavior.getExpandedOffset()) / 2) {
                targetState = 5;
            } else if (behavior.fitToContents || Math.abs(releasedChild.getTop() - behavior.getExpandedOffset()) < Math.abs(releasedChild.getTop() - behavior.halfExpandedOffset)) {
                targetState = 3;
            } else {
                targetState = 6;
            }
        } else {
            // A downward fling that is mostly vertical. Without fitToContents it picks the nearer of
            // halfExpandedOffset and collapsedOffset, and a tie goes to 4.
            if (yVelocity != 0.0f && !(Math.abs(xVelocity) > Math.abs(yVelocity))) {
                if (!behavior.fitToContents) {
                    int currentTop2 = releasedChild.getTop();
                    if (Math.abs(currentTop2 - behavior.halfExpandedOffset) < Math.abs(currentTop2 - behavior.collapsedOffset)) {
                        targetState = 6;
                    } else {
                        targetState = 4;
                    }
                } else {
                    targetState = 4;
                }
            } else if (behavior.fitToContents) {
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
        behavior.startSettling(releasedChild, true, targetState);
    }

    @Override
    public boolean tryCaptureView(View child, int pointerId) {
        // Capture is refused while state is 1 or touchingScrollingChild is set.
        BottomSheetBehavior bottomSheetBehavior = behavior;
        int i = bottomSheetBehavior.state;
        if (i == 1 || bottomSheetBehavior.touchingScrollingChild) {
            return false;
        }
        // In state 3, when the pointer is activePointerId, a view in nestedScrollingChildRef that can
        // still scroll up keeps the
        // gesture. This lets the content scroll before the sheet moves.
        if (i == 3 && bottomSheetBehavior.activePointerId == pointerId) {
            Reference reference = bottomSheetBehavior.nestedScrollingChildRef;
            View view = reference != null ? (View) reference.get() : null;
            if (view != null && view.canScrollVertically(-1)) {
                return false;
            }
        }
        System.currentTimeMillis();
        // Only the view held in viewRef can be captured. A null or cleared reference returns false.
        Reference reference2 = bottomSheetBehavior.viewRef;
        return reference2 != null && reference2.get() == child;
    }

    @Override
    public int clampHorizontal(View child, int left) {
        // Returning the current left blocks any sideways movement.
        return child.getLeft();
    }

    @Override
    public void onViewPositionChanged(View changedView, int left, int top) {
        behavior.dispatchOnSlide(top);
    }

    @Override
    public int clampVertical(View child, int top) {
        return AdConfig.clamp(top, behavior.getExpandedOffset(), getVerticalDragRange());
    }

    @Override
    public int getVerticalDragRange() {
        BottomSheetBehavior bottomSheetBehavior = behavior;
        if (bottomSheetBehavior.hideable) {
            return bottomSheetBehavior.parentHeight;
        }
        return bottomSheetBehavior.collapsedOffset;
    }

    public BottomSheetDragCallback(BottomSheetBehavior bottomSheetBehavior) {
        this.behavior = bottomSheetBehavior;
    }
}
