/*
 * Holds static ad switches and counters, plus two unrelated helpers: an integer clamp, and a walk
 * that groups layout widgets linked through their anchors.
 */
package config;

import analysis.WidgetGroup;

import java.util.ArrayList;

import layout.constraint.LayoutWidget;

public class AdConfig {
    public static boolean showInterstitial;
    public static boolean showBanner;
    public static boolean showNative;
    public static int interstitialCount;
    public static int interstitialShownCount;
    public static String sessionTag = "";

    /**
     * Values below min give min and values above max give max, so clamp(15, 0, 10) returns 10. If
     * min is greater than max, the result is always min.
     */
    public static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(value, max));
    }

    // Adds the widget to the group (a new group in the list when null) and, the first time,
    // follows the dependents of its anchors along the orientation (0 horizontal, 1 vertical).
    public static void collectDependents(LayoutWidget widget, int orientation, ArrayList list, WidgetGroup group) {
        if (group == null) {
            group = new WidgetGroup();
            list.add(group);
        }
        // Checking membership first stops the walk from visiting a widget twice, so a chain of
        // anchors that leads back to a widget already in the group ends here.
        if (group.widgets.contains(widget)) {
            return;
        }
        group.widgets.add(widget);
        (orientation == 0 ? widget.leftAnchor : widget.topAnchor).applyToDependents(orientation, group, list);
        (orientation == 0 ? widget.rightAnchor : widget.bottomAnchor).applyToDependents(orientation, group, list);
    }
}
