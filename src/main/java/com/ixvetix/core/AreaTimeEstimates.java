/*
 * Holds one area's type, id and list of time estimates in final fields, with equality and hashing
 * over all three.
 */
package com.ixvetix.core;

import java.util.ArrayList;

/**
 * Area Time Estimates
 */
public final class AreaTimeEstimates {

    final String mAreaType;

    final String mAreaId;

    final ArrayList<TimeEstimateModel> mTimeEstimates;

    public AreaTimeEstimates(String area_type, String area_id, ArrayList<TimeEstimateModel> timeEstimates)
    {
        mAreaType = area_type;
        mAreaId = area_id;
        mTimeEstimates = timeEstimates;
    }

    public String getAreaType()
    {
        return mAreaType;
    }

    public String getAreaId()
    {
        return mAreaId;
    }

    public ArrayList<TimeEstimateModel> getTimeEstimates()
    {
        return mTimeEstimates;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof AreaTimeEstimates)) {
            return false;
        }

        AreaTimeEstimates other = (AreaTimeEstimates) o;
        // equals and hashCode call methods on all three fields without null checks, so each must
        // be non-null. The list is compared element by element, in order, by ArrayList.equals.
        return
                this.mAreaType.equals(other.mAreaType) &&
                this.mAreaId.equals(other.mAreaId) &&
                this.mTimeEstimates.equals(other.mTimeEstimates);
    }

    @Override
    public int hashCode() {
        // Starts at 17, then for each field multiplies the running value by 31 and adds that
        // field's hash. Int overflow simply wraps.
        int r = 17;
        r = 31 * r + (mAreaType.hashCode());
        r = 31 * r + (mAreaId.hashCode());
        r = 31 * r + (mTimeEstimates.hashCode());
        return r;
    }

    @Override
    public String toString()
    {
        return "AreaTimeEstimates{" +
  "mAreaType=" + mAreaType +
  "," + "mAreaId=" + mAreaId +
  "," + "mTimeEstimates=" + mTimeEstimates +
 "}";
    }
}
