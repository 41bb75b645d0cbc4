// Stands in for ConstraintLayout's ConstraintAnchor.Type (ConstraintAnchor switches on the ordinals).
package layout.constraint;

public enum AnchorType {
    NONE, LEFT, TOP, RIGHT, BOTTOM, BASELINE, CENTER, CENTER_X, CENTER_Y
}
