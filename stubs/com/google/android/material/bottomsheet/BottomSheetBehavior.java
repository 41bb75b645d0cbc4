// Stands in for Material's BottomSheetBehavior: the state, offsets and view references that
// app.sheet reads, with plain settling (the view jumps to its place, no animation).
package com.google.android.material.bottomsheet;

import android.view.View;

import java.lang.ref.WeakReference;

public class BottomSheetBehavior {
    // State: 1 dragging, 3 expanded, 4 collapsed, 5 hidden, 6 half expanded.
    public int state;
    public boolean draggable;
    // Fits its content: the expanded top is fitToContentsOffset, with no half-expanded stop.
    public boolean fitToContents;
    public boolean hideable;
    public boolean touchingScrollingChild; // dragging is held off
    public int fitToContentsOffset; // expanded top when fitToContents is set
    public int halfExpandedOffset; // half-expanded top
    public int collapsedOffset; // collapsed top
    public int parentHeight; // the hidden top
    public float significantVelocityThreshold; // fling speed that hides the sheet
    public int activePointerId; // pointer of the nested scroll
    public int top; // last top passed to dispatchOnSlide
    public WeakReference viewRef; // the sheet's view
    public WeakReference nestedScrollingChildRef; // the nested scrolling child

    public void setStateInternal(int state) {
        this.state = state;
    }

    // Hides when the top, projected 0.1 s along the fling, lies past halfway from collapsed to hidden.
    public boolean shouldHide(View child, float yVelocity) {
        return child.getTop() >= collapsedOffset
                && child.getTop() + yVelocity * 0.1f > (collapsedOffset + parentHeight) / 2f;
    }

    public int getExpandedOffset() {
        // Without fitToContents this is 0 here; Material uses its expandedOffset, adjusted for the
        // top inset.
        return fitToContents ? fitToContentsOffset : 0;
    }

    // Moves the view to the top of the state and takes the state.
    public void startSettling(View child, boolean fromDrag, int state) {
        int target = state == 3 ? getExpandedOffset()
                : state == 6 ? halfExpandedOffset : state == 5 ? parentHeight : collapsedOffset;
        // Jumps in one step and never enters the settling state (2), which Material passes through
        // while the view moves.
        child.offsetTopAndBottom(target - child.getTop());
        dispatchOnSlide(target);
        setStateInternal(state);
    }

    public void dispatchOnSlide(int top) {
        this.top = top;
    }
}
