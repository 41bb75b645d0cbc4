/*
 * Runnable that applies a side sheet's deferred state change when it runs.
 */
package app.sheet;

import com.google.android.material.sidesheet.SideSheetBehavior;

/**
 * The side sheet's settle: the sheet takes the runner's pending state.
 */
public final class SideSheetSettle implements Runnable {
    public final SheetSettleRunner runner;

    public SideSheetSettle(SheetSettleRunner runner) {
        this.runner = runner;
    }

    @Override
    public void run() {
        // posted is reset before pendingState is applied, so the runner reads as idle once this
        // has run.
        runner.posted = false;
        ((SideSheetBehavior) runner.target).setStateInternal(runner.pendingState);
    }
}
