/*
 * Holds one routine trigger: an id, a label, a device category, an optional chosen
 * RoutineDeviceItem and an optional list of candidate items. Its equals and hashCode tolerate
 * nulls and cover all five fields. The candidate list is kept and returned as the caller's own
 * ArrayList, so later edits to it change this trigger's equality and hash.
 */
package com.ixvetix.core;

import java.util.ArrayList;

final public class RoutineTriggerItem {
    final String mId;
    final String mLabel;
    final RoutineDeviceItem mDeviceItem;
    final ArrayList<RoutineDeviceItem> mPossibleDeviceItems;
    final String mDeviceCategory;

    /**
     * Only deviceItem and possibleDeviceItems may be null. id, label and deviceCategory are
     * dereferenced without checks in equals and hashCode.
     */
    public RoutineTriggerItem(String id,
                              String label,
                              /*nullable*/ RoutineDeviceItem deviceItem,
                              /*nullable*/ ArrayList<RoutineDeviceItem> possibleDeviceItems,
                              String deviceCategory) {
        this.mId = id;
        this.mLabel = label;
        this.mDeviceItem = deviceItem;
        this.mPossibleDeviceItems = possibleDeviceItems;
        this.mDeviceCategory = deviceCategory;
    }

    public String getId() {
        return this.mId;
    }
    public String getLabel() {
        return this.mLabel;
    }
    public RoutineDeviceItem getDeviceItem() {
        return this.mDeviceItem;
    }
    public ArrayList<RoutineDeviceItem> getPossibleDeviceItems() {
        return this.mPossibleDeviceItems;
    }
    public String getDeviceCategory() {
        return this.mDeviceCategory;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof RoutineTriggerItem)) {
            return false;
        }
        RoutineTriggerItem other = (RoutineTriggerItem) obj;
        // Lists are compared element by element in order, so the same device items in a different
        // order make two triggers unequal. A null list never equals an empty one.
        return this.mId.equals(other.mId)
                && this.mLabel.equals(other.mLabel)
                && (this.mDeviceItem == null && other.mDeviceItem == null || this.mDeviceItem != null && this.mDeviceItem.equals(other.mDeviceItem))
                && (this.mPossibleDeviceItems == null && other.mPossibleDeviceItems == null || this.mPossibleDeviceItems != null && this.mPossibleDeviceItems.equals(other.mPossibleDeviceItems))
                && this.mDeviceCategory.equals(other.mDeviceCategory);
    }

    @Override
    public int hashCode() {
        int oneHashCode = 17;
        oneHashCode = oneHashCode * 31 + this.mId.hashCode();
        oneHashCode = oneHashCode * 31 + this.mLabel.hashCode();
        oneHashCode = oneHashCode * 31 + (this.mDeviceItem == null ? 0 : this.mDeviceItem.hashCode());
        // ArrayList.hashCode also depends on element order. A null list adds 0 while an empty list
        // adds 1, which keeps hashes in line with equals.
        oneHashCode = oneHashCode * 31 + (this.mPossibleDeviceItems == null ? 0 : this.mPossibleDeviceItems.hashCode());
        oneHashCode = oneHashCode * 31 + this.mDeviceCategory.hashCode();
        return oneHashCode;
    }

    @Override
    public String toString() {
        StringBuilder out = new StringBuilder("RoutineTriggerItem");
        out.append("{");
        out.append("mId").append("=").append(this.mId);
        out.append(",");
        out.append("mLabel").append("=").append(this.mLabel);
        out.append(",");
        out.append("mDeviceItem").append("=").append(this.mDeviceItem);
        out.append(",");
        // The list prints in ArrayList's [a, b] form, or as null.
        out.append("mPossibleDeviceItems").append("=").append(this.mPossibleDeviceItems);
        out.append(",");
        out.append("mDeviceCategory").append("=").append(this.mDeviceCategory);
        out.append("}");
        return out.toString();
    }
}
