/*
 * Robolectric tests for the sheet helpers. They cover the bottom sheet drag callback's capture,
 * clamping and release choices, the settle runner that applies a state change in a posted
 * runnable, and the insets animator that moves a view along with the IME animation. Each bottom
 * sheet test starts from sheet(), a collapsed behavior with fixed offsets. frame() empties the
 * main looper, so posted runnables have run before the asserts that follow it.
 */
package app.sheet;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.WindowInsetsAnimation;
import android.widget.ScrollView;

import androidx.core.view.WindowInsetsAnimationCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.sidesheet.SideSheetBehavior;

import java.lang.ref.WeakReference;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SheetFragmentTest {
    /**
     * JUnit makes a new instance for each test, so a layout set in one test never carries over
     * into another.
     */
    private final View view = new View(RuntimeEnvironment.getApplication());

    // Tops: expanded fitToContentsOffset=100 (fitToContents), half-expanded halfExpandedOffset=500,
    // collapsed collapsedOffset=800, hidden parentHeight=2000; hiding fling speed 5000. Collapsed, its view is
    // `view`.
    private BottomSheetBehavior sheet(boolean fit, boolean hideable) {
        BottomSheetBehavior behavior = new BottomSheetBehavior();
        behavior.fitToContents = fit;
        behavior.hideable = hideable;
        behavior.draggable = true;
        behavior.fitToContentsOffset = 100;
        behavior.halfExpandedOffset = 500;
        behavior.collapsedOffset = 800;
        behavior.parentHeight = 2000;
        behavior.significantVelocityThreshold = 5000;
        behavior.state = 4;
        behavior.viewRef = new WeakReference<>(view);
        return behavior;
    }

    private int release(boolean fit, boolean hideable, int top, float xVelocity, float yVelocity) {
        BottomSheetBehavior behavior = sheet(fit, hideable);
        // Laying the view out at top gives the callback that position to judge; a top of 650 puts
        // the view between 650 and 750.
        view.layout(0, top, 100, top + 100);
        new BottomSheetDragCallback(behavior).onViewReleased(view, xVelocity, yVelocity);
        return behavior.state;
    }

    @Test
    public void dragMovesTheSheetAndReleaseSettlesIt() {
        BottomSheetBehavior behavior = sheet(false, false);
        var callback = new BottomSheetDragCallback(behavior);
        assertTrue(callback.tryCaptureView(view, 0));
        callback.onDragStateChanged(1);
        assertEquals(1, behavior.state);
        // -50 is held at 0, the expanded top when the sheet does not fit its contents. 1500 is
        // held at the collapsed offset of 800 because this sheet is not hideable.
        assertEquals(0, callback.clampVertical(view, -50));
        assertEquals(800, callback.clampVertical(view, 1500));
        // Horizontal movement is always held at 0.
        assertEquals(0, callback.clampHorizontal(view, 40));
        callback.onViewPositionChanged(view, 0, 600);
        assertEquals(600, behavior.top);
        view.layout(0, 600, 100, 700);
        callback.onViewReleased(view, 0, 0);
        // 600 is 100 away from the half-expanded top of 500 and 200 away from the collapsed top of
        // 800, so the sheet settles half-expanded (6).
        assertEquals(6, behavior.state);
    }

    @Test
    public void releasePicksTheStateOfEachBranch() {
        // upward fling
        assertEquals(3, release(true, false, 600, 0, -100));
        // Without fitToContents, an upward fling from 600, below the half-expanded top of 500,
        // stops at half-expanded, while a fling from 400 goes on to expanded.
        assertEquals(6, release(false, false, 600, 0, -100));
        assertEquals(3, release(false, false, 400, 0, -100));
        // hideable: fast vertical fling, released past the midpoint, else the nearer open state
        assertEquals(5, release(false, true, 850, 0, 6000));
        // A fling of 3500 is under the 5000 threshold, so here it is the position, 1100, well past
        // the collapsed top, that hides the sheet.
        assertEquals(5, release(false, true, 1100, 0, 3500));
        // An x speed of 7000 is greater than the y speed of 6000, so the fling does not count as
        // vertical, and the sheet opens instead of hiding.
        assertEquals(3, release(true, true, 850, 7000, 6000));
        assertEquals(6, release(false, true, 850, 7000, 6000));
        // downward fling: the nearer of half-expanded and collapsed, a tie collapses
        assertEquals(6, release(false, false, 600, 0, 100));
        // From 650, both stops are 150 away, and the tie goes to collapsed.
        assertEquals(4, release(false, false, 650, 0, 100));
        // With fitToContents there is no half-expanded stop, so a downward fling from 300
        // collapses.
        assertEquals(4, release(true, false, 300, 0, 100));
        // slow or sideways release
        assertEquals(3, release(true, false, 300, 100, 50));
        // 600 is 500 away from expanded at 100 and 200 away from collapsed at 800.
        assertEquals(4, release(true, false, 600, 0, 0));
        // Without fitToContents, expanded is at 0. So 200 is nearer 0 than 500, 450 and 600 are
        // nearer 500, and 700 is nearer 800.
        assertEquals(3, release(false, false, 200, 0, 0));
        assertEquals(6, release(false, false, 450, 0, 0));
        assertEquals(6, release(false, false, 600, 0, 0));
        assertEquals(4, release(false, false, 700, 0, 0));
    }

    @Test
    public void captureIsRefusedWhileDraggingHeldOrScrollingAndDragRangeFollowsHideable() {
        BottomSheetBehavior behavior = sheet(false, true);
        var callback = new BottomSheetDragCallback(behavior);
        // Because the sheet is hideable, the vertical drag range reaches the parent height of
        // 2000.
        assertEquals(2000, callback.getVerticalDragRange());
        // A view other than the sheet's own is refused.
        assertFalse(callback.tryCaptureView(new View(view.getContext()), 0));
        behavior.touchingScrollingChild = true;
        assertFalse(callback.tryCaptureView(view, 0));
        behavior.touchingScrollingChild = false;
        behavior.state = 1;
        assertFalse(callback.tryCaptureView(view, 0));

        var scroll = new ScrollView(view.getContext());
        var content = new View(view.getContext());
        content.setMinimumHeight(1000);
        scroll.addView(content);
        // Content 1000 high inside a scroll view 100 high leaves room to scroll.
        scroll.measure(View.MeasureSpec.EXACTLY | 100, View.MeasureSpec.EXACTLY | 100);
        scroll.layout(0, 0, 100, 100);
        behavior.state = 3;
        behavior.activePointerId = 7;
        behavior.nestedScrollingChildRef = new WeakReference<>(scroll);
        // At scroll position 0 the child can't scroll up any further, so the sheet may take the
        // drag from the active pointer, 7.
        assertTrue(callback.tryCaptureView(view, 7));
        scroll.scrollTo(0, 50);
        // Scrolled to 50, the child can scroll back up, so pointer 7 is refused. Pointer 2 is not
        // the active pointer and is still captured.
        assertFalse(callback.tryCaptureView(view, 7));
        assertTrue(callback.tryCaptureView(view, 2));

        behavior.draggable = false;
        // With draggable false, starting a drag leaves the state at expanded.
        callback.onDragStateChanged(1);
        assertEquals(3, behavior.state);
    }

    @Test
    public void settleRunnerPostsOnceAndAppliesTheNewestState() {
        // Putting the view in an activity's window lets runnables posted to it run on the main
        // looper.
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(view);
        BottomSheetBehavior behavior = sheet(false, false);
        var runner = new SheetSettleRunner(behavior);
        runner.postState(3);
        runner.postState(6);
        // Two requests made before a frame share one post. The state stays collapsed until the
        // frame runs, and then the newest request, 6, wins.
        assertTrue(runner.posted);
        assertEquals(4, behavior.state);
        frame();
        assertEquals(6, behavior.state);
        assertFalse(runner.posted);

        var side = new SideSheetBehavior();
        side.viewRef = new WeakReference<>(view);
        var sideRunner = new SheetSettleRunner(side);
        // The same runner also drives a SideSheetBehavior.
        sideRunner.postState(5);
        frame();
        assertEquals(5, side.state);
    }

    @Test
    public void nothingHappensWhileTheSheetHasNoView() {
        var side = new SideSheetBehavior();
        side.viewRef = new WeakReference<>(null);
        // A cleared view reference and a null one both leave the state unchanged, and nothing is
        // posted.
        new SheetSettleRunner(side).postState(3);
        BottomSheetBehavior behavior = sheet(false, false);
        behavior.viewRef = null;
        var runner = new SheetSettleRunner(behavior);
        runner.postState(3);
        frame();
        assertEquals(0, side.state);
        assertEquals(4, behavior.state);
        assertFalse(runner.posted);
    }

    @Test
    public void insetsAnimatorFollowsTheImeAnimation() {
        var animator = new InsetsTranslationAnimator(view);
        animator.offset = 120;
        var bars = new WindowInsetsAnimation(1 | 2, null, 100);
        bars.setFraction(0.5f);
        var ime = new WindowInsetsAnimation(8, null, 100);
        ime.setFraction(0.25f);
        var later = new WindowInsetsAnimation(8, null, 100);
        // With an offset of 120 and the IME at fraction 0.25, the view moves to 120 times 0.75,
        // which is 90. The animation with types 1 and 2 is ignored, and so is the later IME entry,
        // so the first IME animation in the list decides the translation.
        animator.applyProgress(null, Arrays.asList(new WindowInsetsAnimationCompat(bars), new WindowInsetsAnimationCompat(ime), new WindowInsetsAnimationCompat(later)));
        assertEquals(90f, view.getTranslationY(), 0f);
        // A list with no IME animation leaves the translation where it was.
        animator.applyProgress(null, Arrays.asList(new WindowInsetsAnimationCompat(bars)));
        assertEquals(90f, view.getTranslationY(), 0f);
    }

    private static void frame() {
        // Runs every task queued on the main looper, including the posted settle runnables.
        shadowOf(Looper.getMainLooper()).runToEndOfTasks();
    }
}
