/*
 * Holds the description of a chain of layout widgets as public fields. The constructor fixes only
 * the starting widget, orientation and vertical flag; the counts, weight, wrap flags, first, last,
 * visible and head widgets start at their defaults for callers to fill in.
 */
package layout.constraint;

import java.util.ArrayList;

public final class ChainInfo {
   public final LayoutWidget widget;
   public final int orientation;
   public boolean wrapEnd;
   public boolean wrapStart;
   public int totalCount;
   public float weight = 0;
   public ArrayList widgets;
   public LayoutWidget firstWidget;
   public LayoutWidget firstVisibleWidget;
   public LayoutWidget nextWidget;
   public LayoutWidget lastWidget;
   public LayoutWidget lastVisibleWidget;
   public LayoutWidget headWidget;
   public int visibleCount;
   public boolean firstVisible;
   public boolean lastVisible;
   public boolean vertical = false;

   public ChainInfo(LayoutWidget widget, int orientation, boolean vertical) {
      this.widget = widget;
      this.orientation = orientation;
      this.vertical = vertical;
   }
}
