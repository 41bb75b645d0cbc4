// Stands in for Material's BottomSheetBehavior: the state, offsets and view references that
// app.sheet reads, with plain settling (the view jumps to its place, no animation).
package com.google.android.material.bottomsheet;

import android.view.View;

import java.lang.ref.WeakReference;

public class BottomSheetBehavior {
    // State: 1 dragging, 3 expanded, 4 collapsed, 5 hidden, 6 half expanded.
    public int state;
    public boolean draggable;
    public boolean b; // fits its content: expanded top is fitToContentsOffset, no half-expanded stop
    public boolean I; // hideable
    public boolean touchingScrollingChild; // dragging is held off
    public int fitToContentsOffset; // expanded top when b is set
    public int halfExpandedOffset; // half-expanded top
    public int collapsedOffset; // collapsed top
    public int T; // parent height, the hidden top
    public float d; // fling speed that hides the sheet
    public int Y; // pointer of the nested scroll
    public int top; // last top passed to t
    public WeakReference U; // the sheet's view
    public WeakReference V; // the nested scrolling child

    public void setStateInternal(int state) {
        this.state = state;
    }

    // Hides when the top, projected 0.1 s along the fling, lies past halfway from collapsed to hidden.
    public boolean B(View child, float yVelocity) {
        return child.getTop() >= collapsedOffset && child.getTop() + yVelocity * 0.1f > (collapsedOffset + T) / 2f;
    }

    public int w() {
        return b ? fitToContentsOffset : 0;
    }

    // Moves the view to the top of the state and takes the state.
    public void C(View child, boolean fromDrag, int state) {
        int target = state == 3 ? w() : state == 6 ? halfExpandedOffset : state == 5 ? T : collapsedOffset;
        child.offsetTopAndBottom(target - child.getTop());
        t(target);
        setStateInternal(state);
    }

    public void t(int top) {
        this.top = top;
    }
}
