// Stands in for ConstraintLayout's WidgetGroup: the widgets joined through their anchors.
package analysis;

import java.util.ArrayList;

import layout.constraint.LayoutWidget;

public final class WidgetGroup {
    public final ArrayList<LayoutWidget> widgets = new ArrayList<>();
}
