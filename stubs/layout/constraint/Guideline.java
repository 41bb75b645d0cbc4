// Stands in for ConstraintLayout's Guideline widget.
package layout.constraint;

/**
 * Adds nothing to the widget, unlike ConstraintLayout's Guideline, which holds an orientation and
 * a position.
 */
public class Guideline extends LayoutWidget {
}
