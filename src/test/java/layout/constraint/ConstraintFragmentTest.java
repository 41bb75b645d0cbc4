/*
 * Tests ConstraintAnchor links between LayoutWidget anchors. Connecting records the target on one
 * side and adds the anchor to the target's dependents set, and reset or a null connect undoes both
 * sides. The tests also cover which anchor types may join, when a gone margin replaces the normal
 * one, opposite-anchor lookup, and how applyToDependents walks dependents to gather widgets into
 * WidgetGroup objects. Every test starts from three fresh widgets a, b and c.
 */
package layout.constraint;

import static layout.constraint.AnchorType.*;
import static org.junit.Assert.*;

import analysis.WidgetGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class ConstraintFragmentTest {
    private final LayoutWidget a = new LayoutWidget();
    private final LayoutWidget b = new LayoutWidget();
    private final LayoutWidget c = new LayoutWidget();

    private static boolean valid(AnchorType own, AnchorType target, LayoutWidget targetOwner) {
        // The source anchor always sits on a fresh widget, so only the two types and the target's
        // owner decide validity.
        return new ConstraintAnchor(new LayoutWidget(), own).isValidConnection(new ConstraintAnchor(targetOwner, target));
    }

    @Test
    public void connectLinksBothWaysAndResetUnlinks() {
        a.rightAnchor.connectWithMargin(b.leftAnchor, 8);
        c.rightAnchor.connectWithMargin(b.leftAnchor, 4);
        assertSame(b.leftAnchor, a.rightAnchor.target);
        assertEquals(8, a.rightAnchor.getResolvedMargin());
        // Both a and c now depend on b's left anchor.
        assertEquals(2, b.leftAnchor.dependents.size());
        a.rightAnchor.reset();
        assertEquals(Collections.singleton(c.rightAnchor), b.leftAnchor.dependents);
        assertEquals(0, a.rightAnchor.getResolvedMargin());
        // Connecting to null clears the link and still returns true; removing the last dependent
        // leaves the set null rather than empty.
        assertTrue(c.rightAnchor.connect(null, 0, 0, false));
        assertNull(b.leftAnchor.dependents);
        assertNull(c.rightAnchor.target);
    }

    @Test
    public void onlyCompatibleTypesConnectUnlessForced() {
        Guideline guide = new Guideline();
        assertTrue(valid(LEFT, RIGHT, b));
        assertFalse(valid(LEFT, TOP, b));
        assertFalse(valid(RIGHT, CENTER_X, b));
        // Side-to-centre links are refused between widgets but allowed when the target belongs to
        // a Guideline, and the same holds vertically for TOP to CENTER_Y.
        assertTrue(valid(RIGHT, CENTER_X, guide));
        assertTrue(valid(BOTTOM, TOP, b));
        assertFalse(valid(TOP, CENTER_Y, b));
        assertTrue(valid(TOP, CENTER_Y, guide));
        // Baseline may reach a top anchor but never a horizontal side.
        assertTrue(valid(BASELINE, TOP, b));
        assertFalse(valid(BASELINE, LEFT, b) || valid(BASELINE, RIGHT, b));
        // Centre joins centre or a side, but not an axis centre or a baseline.
        assertTrue(valid(CENTER, CENTER, b));
        assertTrue(valid(CENTER, LEFT, b));
        assertFalse(valid(CENTER, CENTER_X, b));
        assertFalse(valid(CENTER, BASELINE, b));
        assertFalse(valid(CENTER_X, LEFT, b));
        assertFalse(valid(NONE, LEFT, b));

        ConstraintAnchor baseline = new ConstraintAnchor(a, BASELINE);
        ConstraintAnchor other = new ConstraintAnchor(b, BASELINE);
        b.hasBaseline = true;
        // Baseline to baseline needs both widgets to have a baseline; b alone is not enough.
        assertFalse(baseline.isValidConnection(other));
        a.hasBaseline = true;
        assertTrue(baseline.isValidConnection(other));

        // A refused unforced connect leaves both ends untouched, while force true links despite
        // the type mismatch.
        assertFalse(a.leftAnchor.connect(b.topAnchor, 5, 0, false));
        assertNull(a.leftAnchor.target);
        assertNull(b.topAnchor.dependents);
        assertTrue(a.leftAnchor.connect(b.topAnchor, 5, 0, true));
        assertSame(b.topAnchor, a.leftAnchor.target);
    }

    @Test
    public void goneMarginAppliesOnlyWhenSetAndTheTargetIsGone() {
        // a gets margin 10 with gone margin 3; c's link sets no gone margin.
        a.leftAnchor.connect(b.rightAnchor, 10, 3, false);
        c.leftAnchor.connectWithMargin(b.rightAnchor, 10);
        assertEquals(10, a.leftAnchor.getResolvedMargin());
        // Visibility 8 is the gone state, per the test name: a switches to its gone margin while c
        // keeps 10, and once a itself is gone its margin is 0.
        b.visibility = 8;
        assertEquals(3, a.leftAnchor.getResolvedMargin());
        assertEquals(10, c.leftAnchor.getResolvedMargin());
        a.visibility = 8;
        assertEquals(0, a.leftAnchor.getResolvedMargin());
    }

    @Test
    public void oppositeAnchorsAndFinalDependents() {
        assertSame(a.rightAnchor, a.leftAnchor.getAnchorOfType());
        assertSame(a.leftAnchor, a.rightAnchor.getAnchorOfType());
        assertSame(a.bottomAnchor, a.topAnchor.getAnchorOfType());
        assertSame(a.topAnchor, a.bottomAnchor.getAnchorOfType());
        // Only left, right, top and bottom have an opposite here; centre gives null.
        assertNull(new ConstraintAnchor(a, CENTER).getAnchorOfType());

        assertFalse(b.rightAnchor.hasFinalDependents());
        a.leftAnchor.connectWithMargin(b.rightAnchor, 0);
        // A dependent counts as final only once its widget is also tied on the other side, here by
        // a's right anchor to c.
        assertFalse(b.rightAnchor.hasFinalDependents());
        a.rightAnchor.connectWithMargin(c.leftAnchor, 0);
        assertTrue(b.rightAnchor.hasFinalDependents());
    }

    @Test
    public void applyToDependentsGathersTheConnectedWidgetsOnce() {
        LayoutWidget below = new LayoutWidget();
        // The links form a horizontal cycle a, b, c, a plus vertical links through below, so the
        // walk must stop at widgets it has already added.
        b.leftAnchor.connectWithMargin(a.rightAnchor, 0);
        c.leftAnchor.connectWithMargin(b.rightAnchor, 0);
        a.leftAnchor.connectWithMargin(c.rightAnchor, 0);
        below.topAnchor.connectWithMargin(b.bottomAnchor, 0);
        c.bottomAnchor.connectWithMargin(below.topAnchor, 0);
        WidgetGroup group = new WidgetGroup();
        ArrayList list = new ArrayList();
        a.rightAnchor.applyToDependents(0, group, list);
        // Orientation 0 follows only the horizontal links and adds each widget once, in visit
        // order; because a group was passed, list gets nothing.
        assertEquals(Arrays.asList(b, c, a), group.widgets);
        assertTrue(list.isEmpty());

        // With a null group, one new group is created and appended to list; orientation 1 reaches
        // below and then c through c's bottom link.
        b.bottomAnchor.applyToDependents(1, null, list);
        assertEquals(1, list.size());
        assertEquals(Arrays.asList(below, c), ((WidgetGroup) list.get(0)).widgets);
    }
}
