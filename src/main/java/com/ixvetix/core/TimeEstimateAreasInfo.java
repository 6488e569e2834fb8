/*
 * Holds a time estimate for one area: map id, area id, area type and estimated minutes. The three
 * strings are dereferenced in equals and hashCode, so each must be non-null. The minute count is a
 * plain int with no range check.
 */
package com.ixvetix.core;

public final class TimeEstimateAreasInfo {

    /*package*/ final String mMapId;
    /*package*/ final String mAreaId;
    /*package*/ final String mAreaType;
    /*package*/ final int mEstimatedMinutes;

    public TimeEstimateAreasInfo(
            String mapId,
            String areaId,
            String areaType,
            int estimatedMinutes) {
        this.mMapId = mapId;
        this.mAreaId = areaId;
        this.mAreaType = areaType;
        this.mEstimatedMinutes = estimatedMinutes;
    }

    public String getMapId() {
        return mMapId;
    }

    public String getAreaId() {
        return mAreaId;
    }

    public String getAreaType() {
        return mAreaType;
    }

    public int getEstimatedMinutes() {
        return mEstimatedMinutes;
    }

    /**
     * All four fields must match. A null string in this object throws NullPointerException, while
     * a null in the other object only makes the result false.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof TimeEstimateAreasInfo)) {
            return false;
        }
        TimeEstimateAreasInfo other = (TimeEstimateAreasInfo) o;
        return
            this.mMapId.equals(other.mMapId) &&
            this.mAreaId.equals(other.mAreaId) &&
            this.mAreaType.equals(other.mAreaType) &&
            this.mEstimatedMinutes == other.mEstimatedMinutes;
    }

    /**
     * The minutes are added as is. Worked example: with the three string hashes at 0 and 20
     * minutes, the result is 17*31^4 + 20 = 15699877, and larger values wrap on overflow.
     */
    @Override
    public int hashCode() {
        int hashCode = 17;
        hashCode = hashCode * 31 + this.mMapId.hashCode();
        hashCode = hashCode * 31 + this.mAreaId.hashCode();
        hashCode = hashCode * 31 + this.mAreaType.hashCode();
        hashCode = hashCode * 31 + this.mEstimatedMinutes;
        return hashCode;
    }

    @Override
    public String toString() {
        return "TimeEstimateAreasInfo{"
            + "mMapId=" + mMapId + ","
            + "mAreaId=" + mAreaId + ","
            + "mAreaType=" + mAreaType + ","
            + "mEstimatedMinutes=" + mEstimatedMinutes
        + "}";
    }

}
