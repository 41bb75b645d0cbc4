/*
 * Defers a request to move a bottom or side sheet to a given state until the next animation frame,
 * and keeps at most one post pending per runner. postState stores the requested state and posts
 * the action runnable on the sheet's view. Calls made while a post is pending only overwrite
 * pendingState, so the latest request wins. The application-context constructor stores a list as
 * the action instead of a runnable.
 */
package app.sheet;

import android.app.Application;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.sidesheet.SideSheetBehavior;

import app.tasks.listeners.PostedRunnable;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.WeakHashMap;

import androidx.core.view.ViewCompat;

public final class SheetSettleRunner {
    // 0: bottom sheet, 1: side sheet, 2: application context
    public int mode = 2;
    /**
     * Set once the runnable is posted. Nothing in this class clears it, so later postState calls
     * post again only after something else resets it to false.
     */
    public boolean posted;
    public final Object target;
    public final Object action;
    public int pendingState = 0;

    public SheetSettleRunner(BottomSheetBehavior bottomSheetBehavior) {
        target = bottomSheetBehavior;
        mode = 0;
        action = new PostedRunnable(this, 13);
    }

    // The int argument is not used.
    public SheetSettleRunner(BottomSheetBehavior bottomSheetBehavior, int i) {
        this(bottomSheetBehavior);
    }

    public SheetSettleRunner(SideSheetBehavior sideSheetBehavior) {
        mode = 1;
        target = sideSheetBehavior;
        action = new SideSheetSettle(this);
    }

    public SheetSettleRunner(Application application) {
        target = application.getApplicationContext();
        mode = 2;
        action = new ArrayList<>();
        pendingState = 0;
    }

    public final void postState(int state) {
        int mode = this.mode;
        Object target = this.target;
        switch (mode) {
            case 0:
                BottomSheetBehavior sheet = (BottomSheetBehavior) target;
                Reference reference = sheet.viewRef;
                // If the sheet's view is not set yet or has been collected, the request is dropped
                // and the state is not stored.
                if (reference != null && reference.get() != null) {
                    this.pendingState = state;
                    if (!this.posted) {
                        View view = (View) sheet.viewRef.get();
                        Runnable runnable = (Runnable) this.action;
                        WeakHashMap viewTags = ViewCompat.viewMap;
                        // postOnAnimation runs the runnable on the next animation frame, not
                        // immediately.
                        ViewCompat.postOnAnimation(view, runnable);
                        this.posted = true;
                    }
                }
                return;
            default:
                // The mode 1 side-sheet path mirrors the bottom-sheet path but uses the view in viewRef.
                SideSheetBehavior sheet2 = (SideSheetBehavior) target;
                Reference reference2 = sheet2.viewRef;
                if (reference2 != null && reference2.get() != null) {
                    this.pendingState = state;
                    if (!this.posted) {
                        View view2 = (View) sheet2.viewRef.get();
                        Runnable runnable2 = (Runnable) this.action;
                        WeakHashMap viewTags2 = ViewCompat.viewMap;
                        ViewCompat.postOnAnimation(view2, runnable2);
                        this.posted = true;
                    }
                }
                return;
        }
    }
}
