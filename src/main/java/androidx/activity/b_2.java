package androidx.activity;

import app.sheet.SheetSettleRunner;

import com.google.android.material.sidesheet.SideSheetBehavior;

/**
 * 7: the side sheet's settle.
 */
public final class b_2 implements Runnable {
    public final SheetSettleRunner runner;

    public b_2(SheetSettleRunner runner, int index) {
        this.runner = runner;
    }

    @Override
    public void run() {
        runner.posted = false;
        ((SideSheetBehavior) runner.target).A(runner.pendingState);
    }
}
