// Stands in for Material's SideSheetBehavior: its view reference and its state.
package com.google.android.material.sidesheet;

import java.lang.ref.WeakReference;

public class SideSheetBehavior {
    public WeakReference viewRef; // the sheet's view
    public int state;

    public void setStateInternal(int state) {
        this.state = state;
    }
}
