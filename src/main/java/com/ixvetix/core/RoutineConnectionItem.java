/*
 * Holds one routine connection as eight fields fixed at construction, with getters, value
 * equality, a matching hash code and a readable string over all eight. equals and hashCode use the
 * same fields in the same order, so items that compare equal also hash alike. The trigger map is
 * the one mutable part. It is stored and returned as the same HashMap object the constructor
 * received.
 */
package com.ixvetix.core;

import java.util.HashMap;

final public class RoutineConnectionItem {
    final String mId;
    final String mTitle;
    final String mDescriptionStringId;
    final String mServiceId;
    final boolean mIsFoundOnDevice;
    final RoutineConnectionStatus mStatus;
    /**
     * Maps String keys to RoutineTriggerItem values. Because equality and hashing include this
     * whole map, changing an entry after the item is placed in a hash-based collection leaves it
     * filed under a stale hash.
     */
    final HashMap<String, RoutineTriggerItem> mTriggerIdToItemMap;
    final String mIconImageResourceId;

    public RoutineConnectionItem(String id,
                                 String title,
                                 String descriptionStringId,
                                 String serviceId,
                                 boolean isFoundOnDevice,
                                 RoutineConnectionStatus status,
                                 HashMap<String, RoutineTriggerItem> triggerIdToItemMap,
                                 String iconImageResourceId) {
        this.mId = id;
        this.mTitle = title;
        this.mDescriptionStringId = descriptionStringId;
        this.mServiceId = serviceId;
        this.mIsFoundOnDevice = isFoundOnDevice;
        this.mStatus = status;
        this.mTriggerIdToItemMap = triggerIdToItemMap;
        this.mIconImageResourceId = iconImageResourceId;
    }

    public String getId() {
        return this.mId;
    }
    public String getTitle() {
        return this.mTitle;
    }
    public String getDescriptionStringId() {
        return this.mDescriptionStringId;
    }
    public String getServiceId() {
        return this.mServiceId;
    }
    public boolean getIsFoundOnDevice() {
        return this.mIsFoundOnDevice;
    }
    public RoutineConnectionStatus getStatus() {
        return this.mStatus;
    }
    public HashMap<String, RoutineTriggerItem> getTriggerIdToItemMap() {
        return this.mTriggerIdToItemMap;
    }
    public String getIconImageResourceId() {
        return this.mIconImageResourceId;
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof is false for null, so equals(null) returns false instead of throwing.
        if (!(obj instanceof RoutineConnectionItem)) {
            return false;
        }
        RoutineConnectionItem other = (RoutineConnectionItem) obj;
        // Every field is dereferenced with no null check, so all String fields, the status and the
        // map must be non-null or equals throws NullPointerException. mStatus is compared by
        // identity with ==, and the rest with equals.
        return this.mId.equals(other.mId)
                && this.mTitle.equals(other.mTitle)
                && this.mDescriptionStringId.equals(other.mDescriptionStringId)
                && this.mServiceId.equals(other.mServiceId)
                && this.mIsFoundOnDevice == other.mIsFoundOnDevice
                && this.mStatus == other.mStatus
                && this.mTriggerIdToItemMap.equals(other.mTriggerIdToItemMap)
                && this.mIconImageResourceId.equals(other.mIconImageResourceId);
    }

    @Override
    public int hashCode() {
        // The hash starts at 17, and each field then folds in as hash = hash * 31 + fieldHash,
        // wrapping silently on int overflow. For example, after the first field the value is 527 +
        // h(id).
        int oneHashCode = 17;
        oneHashCode = oneHashCode * 31 + this.mId.hashCode();
        oneHashCode = oneHashCode * 31 + this.mTitle.hashCode();
        oneHashCode = oneHashCode * 31 + this.mDescriptionStringId.hashCode();
        oneHashCode = oneHashCode * 31 + this.mServiceId.hashCode();
        oneHashCode = oneHashCode * 31 + (this.mIsFoundOnDevice ? 1 : 0);
        oneHashCode = oneHashCode * 31 + this.mStatus.hashCode();
        oneHashCode = oneHashCode * 31 + this.mTriggerIdToItemMap.hashCode();
        oneHashCode = oneHashCode * 31 + this.mIconImageResourceId.hashCode();
        return oneHashCode;
    }

    @Override
    public String toString() {
        StringBuilder out = new StringBuilder("RoutineConnectionItem");
        out.append("{");
        // Output looks like RoutineConnectionItem{mId=a,mTitle=b,...}. append prints a null field
        // as the text null, so toString does not throw on null fields.
        out.append("mId").append("=").append(this.mId);
        out.append(",");
        out.append("mTitle").append("=").append(this.mTitle);
        out.append(",");
        out.append("mDescriptionStringId").append("=").append(this.mDescriptionStringId);
        out.append(",");
        out.append("mServiceId").append("=").append(this.mServiceId);
        out.append(",");
        out.append("mIsFoundOnDevice").append("=").append(this.mIsFoundOnDevice);
        out.append(",");
        out.append("mStatus").append("=").append(this.mStatus);
        out.append(",");
        out.append("mTriggerIdToItemMap").append("=").append(this.mTriggerIdToItemMap);
        out.append(",");
        out.append("mIconImageResourceId").append("=").append(this.mIconImageResourceId);
        out.append("}");
        return out.toString();
    }
}
