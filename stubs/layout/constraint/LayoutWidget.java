// Stands in for ConstraintLayout's ConstraintWidget: its four side anchors and the flags the anchors read.
package layout.constraint;

/**
 * Only four side anchors, where ConstraintWidget also has baseline and center ones.
 */
public class LayoutWidget {
    public final ConstraintAnchor leftAnchor = new ConstraintAnchor(this, AnchorType.LEFT);
    public final ConstraintAnchor topAnchor = new ConstraintAnchor(this, AnchorType.TOP);
    public final ConstraintAnchor rightAnchor = new ConstraintAnchor(this, AnchorType.RIGHT);
    public final ConstraintAnchor bottomAnchor = new ConstraintAnchor(this, AnchorType.BOTTOM);
    public int visibility; // 8 = gone
    public boolean hasBaseline;
    public String debugName;
}
