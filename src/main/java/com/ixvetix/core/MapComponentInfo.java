/*
 * Describes one map component: its kind from MapComponentType, a string id, type and name, an
 * optional time estimate and an optional tag list. Kind, id, type and name must be non-null
 * because hashCode dereferences all four and equals dereferences the three strings.
 * mTimeEstimateInfo and mTags may be null and then compare equal only to null.
 */
package com.ixvetix.core;

import java.util.ArrayList;

public final class MapComponentInfo {
    final MapComponentType mComponentType;
    final String mId;
    final String mType;
    final String mName;
    final TimeEstimateInfo mTimeEstimateInfo;
    /**
     * Holds the caller's list by reference. Adding or removing tags after construction changes
     * this object's equals and hashCode, which breaks lookups if it is already a key in a
     * hash-based collection.
     */
    final ArrayList<String> mTags;

    public MapComponentInfo(
            MapComponentType pComponentType,
            String pId,
            String pType,
            String pName,
            TimeEstimateInfo pTimeEstimateInfo,
            ArrayList<String> pTags) {
        this.mComponentType = pComponentType;
        this.mId = pId;
        this.mType = pType;
        this.mName = pName;
        this.mTimeEstimateInfo = pTimeEstimateInfo;
        this.mTags = pTags;
    }

    public MapComponentType getComponentType() {
        return this.mComponentType;
    }

    public String getId() {
        return this.mId;
    }

    public String getType() {
        return this.mType;
    }

    public String getName() {
        return this.mName;
    }

    public TimeEstimateInfo getTimeEstimateInfo() {
        return this.mTimeEstimateInfo;
    }

    /**
     * Returns the stored list itself, so callers can mutate this object's tags through it.
     */
    public ArrayList<String> getTags() {
        return this.mTags;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof MapComponentInfo)) {
             return false;
        }
        MapComponentInfo other = (MapComponentInfo) obj;
        // Enum constants are singletons, so == fully compares the component type. Tags are
        // compared with ArrayList.equals, which needs the same elements in the same order, so [a,
        // b] and [b, a] differ.
        return this.mComponentType == other.mComponentType &&
            this.mId.equals(other.mId) &&
            this.mType.equals(other.mType) &&
            this.mName.equals(other.mName) &&
            ((this.mTimeEstimateInfo == null && other.mTimeEstimateInfo == null) || (this.mTimeEstimateInfo != null && this.mTimeEstimateInfo.equals(other.mTimeEstimateInfo))) &&
            ((this.mTags == null && other.mTags == null) || (this.mTags != null && this.mTags.equals(other.mTags)));
    }

    @Override
    public int hashCode() {
        int hash = 17;
        hash = hash * 31 + this.mComponentType.hashCode();
        hash = hash * 31 + this.mId.hashCode();
        hash = hash * 31 + this.mType.hashCode();
        hash = hash * 31 + this.mName.hashCode();
        // Absent optional fields add 0, keeping the hash consistent with the null-to-null matching
        // in equals.
        hash = hash * 31 + (mTimeEstimateInfo == null ? 0 : this.mTimeEstimateInfo.hashCode());
        hash = hash * 31 + (mTags == null ? 0 : this.mTags.hashCode());
        return hash;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("MapComponentInfo");
        sb.append("{");
        sb.append("mComponentType=");
        sb.append(this.mComponentType);
        sb.append(",mId=");
        sb.append(this.mId);
        sb.append(",mType=");
        sb.append(this.mType);
        sb.append(",mName=");
        sb.append(this.mName);
        sb.append(",mTimeEstimateInfo=");
        sb.append(this.mTimeEstimateInfo);
        sb.append(",mTags=");
        sb.append(this.mTags);
        sb.append("}");
        return sb.toString();
    }
}
