// Stands in for Material's BottomSheetBehavior: the state, offsets and view references that
// app.sheet reads, with plain settling (the view jumps to its place, no animation).
package com.google.android.material.bottomsheet;

import android.view.View;

import java.lang.ref.WeakReference;

public class BottomSheetBehavior {
    // State: 1 dragging, 3 expanded, 4 collapsed, 5 hidden, 6 half expanded.
    public int L;
    public boolean K; // draggable
    public boolean b; // fits its content: expanded top is D, no half-expanded stop
    public boolean I; // hideable
    public boolean a0; // dragging is held off
    public int D; // expanded top when b is set
    public int E; // half-expanded top
    public int G; // collapsed top
    public int T; // parent height, the hidden top
    public float d; // fling speed that hides the sheet
    public int Y; // pointer of the nested scroll
    public int top; // last top passed to t
    public WeakReference U; // the sheet's view
    public WeakReference V; // the nested scrolling child

    public void A(int state) {
        L = state;
    }

    // Hides when the top, projected 0.1 s along the fling, lies past halfway from collapsed to hidden.
    public boolean B(View child, float yVelocity) {
        return child.getTop() >= G && child.getTop() + yVelocity * 0.1f > (G + T) / 2f;
    }

    public int w() {
        return b ? D : 0;
    }

    // Moves the view to the top of the state and takes the state.
    public void C(View child, boolean fromDrag, int state) {
        int target = state == 3 ? w() : state == 6 ? E : state == 5 ? T : G;
        child.offsetTopAndBottom(target - child.getTop());
        t(target);
        A(state);
    }

    public void t(int top) {
        this.top = top;
    }
}
