/*
 * Represents one side, center or baseline of a LayoutWidget, and its link to an anchor on another
 * widget. connect stores the target and adds this anchor to the target's dependents set, so each
 * link can be followed both ways. reset undoes that and restores the defaults a new anchor starts
 * with. getResolvedMargin turns margin and goneMargin into the spacing in use, based on visibility
 * 8. setValue and getValue hold a position together with a flag that tells whether it has been
 * set.
 */
package layout.constraint;

import analysis.WidgetGroup;
import config.AdConfig;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import solver.ResolutionNode;

public final class ConstraintAnchor {
   public final LayoutWidget owner;
   public final AnchorType type;
   public ConstraintAnchor target;
   /**
    * Anchors whose target is this one. The set stays null until the first incoming connect, and
    * reset on the last dependent turns it back to null.
    */
   public HashSet dependents = null;
   public int margin = 0;
   /**
    * Integer.MIN_VALUE means no gone margin, so getResolvedMargin then uses margin even when the
    * target is gone.
    */
   public int goneMargin = Integer.MIN_VALUE;
   public int value;
   public boolean hasValue;
   public ResolutionNode resolutionNode;

   public ConstraintAnchor(LayoutWidget owner, AnchorType type) {
      this.owner = owner;
      this.type = type;
   }

   /**
    * A null toAnchor clears the link and still returns true. force skips isValidConnection, and
    * only a rejected non-forced link returns false, leaving the fields unchanged.
    */
   public final boolean connect(ConstraintAnchor toAnchor, int margin, int goneMargin, boolean force) {
      if (toAnchor == null) {
         this.reset();
         return true;
      } else if (!force && !this.isValidConnection(toAnchor)) {
         return false;
      } else {
         this.target = toAnchor;
         if (this.target.dependents == null)
            this.target.dependents = new HashSet();

         HashSet targetDependents = this.target.dependents;
         if (targetDependents != null)
            targetDependents.add(this);

         this.margin = margin;
         this.goneMargin = goneMargin;
         return true;
      }
   }

   /**
    * Passes the owner widget of each dependent to AdConfig.collectDependents. The visiting order
    * is HashSet order, which is unspecified.
    */
   public final void applyToDependents(int orientation, WidgetGroup group, ArrayList list) {
      HashSet currentDependents = this.dependents;
      if (currentDependents != null) {
         Iterator iterator = currentDependents.iterator();

         while (iterator.hasNext()) {
            ConstraintAnchor dependent = (ConstraintAnchor) iterator.next();
            AdConfig.collectDependents(dependent.owner, orientation, list, group);
         }
      }
   }

   /**
    * Gives 0 until setValue is called and again after reset, so a stored 0 and no value at all
    * look the same here.
    */
   public final int getValue() {
      return !this.hasValue ? 0 : this.value;
   }

   /**
    * With margin 16 and goneMargin 4: the owner is gone gives 0, the target is gone gives 4, and
    * otherwise 16. When goneMargin is unset, a gone target still gives 16.
    */
   public final int getResolvedMargin() {
      // visibility 8 means the widget is gone
      if (this.owner.visibility == 8) {
         return 0;
      } else if (this.goneMargin != Integer.MIN_VALUE) {
         ConstraintAnchor targetAnchor = this.target;
         if (targetAnchor != null && targetAnchor.owner.visibility == 8) {
            return this.goneMargin;
         }

         return this.margin;
      } else {
         return this.margin;
      }
   }

   // returns the anchor on the opposite side of the owner widget
   public final ConstraintAnchor getAnchorOfType() {
      // The mapping depends on the declaration order of AnchorType: ordinals 1 to 4 return the
      // owner's right, bottom, left and top anchors, and ordinals 0 and 5 to 8 have no
      // counterpart.
      switch (this.type.ordinal()) {
      case 0:
      case 5:
      case 6:
      case 7:
      case 8:
         return null;
      case 1:
         return this.owner.rightAnchor;
      case 2:
         return this.owner.bottomAnchor;
      case 3:
         return this.owner.leftAnchor;
      case 4:
         return this.owner.topAnchor;
      default:
         throw new AssertionError(this.type.name());
      }
   }

   /**
    * Scans the dependents and returns true at the first one whose opposite anchor, taken from
    * getAnchorOfType, is connected. It returns false for a null or fully scanned set.
    */
   public final boolean hasFinalDependents() {
      HashSet currentDependents = this.dependents;
      if (currentDependents == null) {
         return false;
      } else {
         Iterator iterator = currentDependents.iterator();

         ConstraintAnchor dependent;
         do {
            if (!iterator.hasNext())
               return false;

            dependent = (ConstraintAnchor) iterator.next();
         } while (!dependent.getAnchorOfType().isConnected());

         return true;
      }
   }

   /**
    * Anchors of the same type always match, except baselines. For other pairs: ordinals 1 and 3
    * accept LEFT or RIGHT, and CENTER_X too when the target belongs to a Guideline. Ordinals 2 and
    * 4 do the same with TOP, BOTTOM and CENTER_Y. Ordinal 5 rejects LEFT and RIGHT, ordinal 6
    * rejects BASELINE and both centers, and 0, 7 and 8 accept nothing.
    */
   public final boolean isValidConnection(ConstraintAnchor anchor) {
      if (anchor == null)
         return false;

      AnchorType targetType = anchor.type;
      AnchorType ownType = this.type;
      if (targetType == ownType) {
         // baselines connect only when both widgets have one
         return ownType != AnchorType.BASELINE || anchor.owner.hasBaseline && this.owner.hasBaseline;
      }

      switch (ownType.ordinal()) {
      case 0:
      case 7:
      case 8:
         return false;
      case 1:
      case 3: {
         boolean horizontal = targetType == AnchorType.LEFT || targetType == AnchorType.RIGHT;
         if (anchor.owner instanceof Guideline)
            return horizontal || targetType == AnchorType.CENTER_X;

         return horizontal;
      }
      case 2:
      case 4: {
         boolean vertical = targetType == AnchorType.TOP || targetType == AnchorType.BOTTOM;
         if (anchor.owner instanceof Guideline)
            return vertical || targetType == AnchorType.CENTER_Y;

         return vertical;
      }
      case 5:
         return targetType != AnchorType.LEFT && targetType != AnchorType.RIGHT;
      case 6:
         return targetType != AnchorType.BASELINE && targetType != AnchorType.CENTER_X && targetType != AnchorType.CENTER_Y;
      default:
         throw new AssertionError(ownType.name());
      }
   }

   public final boolean isConnected() {
      return this.target != null;
   }

   /**
    * Drops the target's set once this was its last dependent, and also clears this anchor's own
    * dependents. resolutionNode is left untouched.
    */
   public final void reset() {
      ConstraintAnchor targetAnchor = this.target;
      if (targetAnchor != null) {
         HashSet targetDependents = targetAnchor.dependents;
         if (targetDependents != null) {
            targetDependents.remove(this);
            if (this.target.dependents.size() == 0)
               this.target.dependents = null;
         }
      }

      this.dependents = null;
      this.target = null;
      this.margin = 0;
      this.goneMargin = Integer.MIN_VALUE;
      this.hasValue = false;
      this.value = 0;
   }

   /**
    * Reuses an existing node by resetting it, so only the first call allocates one.
    */
   public final void createResolution() {
      ResolutionNode node = this.resolutionNode;
      if (node == null)
         this.resolutionNode = new ResolutionNode(1);
      else
         node.reset();
   }

   public final void setValue(int value) {
      this.value = value;
      this.hasValue = true;
   }

   @Override
   public final String toString() {
      return this.owner.debugName + ":" + this.type.toString();
   }

   /**
    * Makes a non-forced link with no gone margin, so an invalid target leaves the anchor unchanged
    * and the false result is discarded.
    */
   public final void connectWithMargin(ConstraintAnchor toAnchor, int margin) {
      this.connect(toAnchor, margin, Integer.MIN_VALUE, false);
   }
}
