package com.ixvetix.core;

import java.util.HashMap;

/** 
 Provides the mapping for the estimate timing data of a mission.
 */
public final class MissionTimeEstimateDetail {
    
    /** The key correspond to a region id */
    final HashMap<String,java.util.ArrayList<MissionTimeEstimatePair>> mRegions;
    
    /** The key correspond to a zone id */
    final HashMap<String,java.util.ArrayList<MissionTimeEstimatePair>> mZones;
    
    /** The key correspond to a furniture id */
    final HashMap<String,java.util.ArrayList<MissionTimeEstimatePair>> mFurniture;
    
    /**
     * Estimates for cleaning everything. Unlike the three maps, this list has no id key.
     */
    final java.util.ArrayList<MissionTimeEstimatePair> mCleanAll;
    
    /**
     * Maps and list are stored as given, not copied. All four must be non-null because equals and
     * hashCode call methods on them, and changing them later changes both results.
     */
    public MissionTimeEstimateDetail(
            HashMap<String,java.util.ArrayList<MissionTimeEstimatePair>> regions,
            HashMap<String,java.util.ArrayList<MissionTimeEstimatePair>> zones,
            HashMap<String,java.util.ArrayList<MissionTimeEstimatePair>> furniture,
            java.util.ArrayList<MissionTimeEstimatePair> cleanAll) {
        mRegions = regions;
        mZones = zones;
        mFurniture = furniture;
        mCleanAll = cleanAll;
    }
    
    /** The key correspond to a region id */
    public HashMap<String,java.util.ArrayList<MissionTimeEstimatePair>> getRegions() {
        return mRegions;
    }
    
    /** The key correspond to a zone id */
    public HashMap<String,java.util.ArrayList<MissionTimeEstimatePair>> getZones() {
        return mZones;
    }
    
    /** The key correspond to a furniture id */
    public HashMap<String,java.util.ArrayList<MissionTimeEstimatePair>> getFurniture() {
        return mFurniture;
    }
    
    public java.util.ArrayList<MissionTimeEstimatePair> getCleanAll() {
        return mCleanAll;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof MissionTimeEstimateDetail)) return false;
        MissionTimeEstimateDetail o = (MissionTimeEstimateDetail)obj;
        // HashMap comparison ignores entry order, but ArrayList comparison does not. The same
        // pairs in another order make the lists, and so the details, unequal.
        return this.mRegions.equals(o.mRegions) &&
            this.mZones.equals(o.mZones) &&
            this.mFurniture.equals(o.mFurniture) &&
            this.mCleanAll.equals(o.mCleanAll);
    }

    @Override
    public int hashCode() {
        int h = 17;
        h = h * 31 + mRegions.hashCode();
        h = h * 31 + mZones.hashCode();
        h = h * 31 + mFurniture.hashCode();
        h = h * 31 + mCleanAll.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return "MissionTimeEstimateDetail{" +
            "mRegions=" + mRegions + "," +
            "mZones=" + mZones + "," +
            "mFurniture=" + mFurniture + "," +
            "mCleanAll=" + mCleanAll +
        "}";
    }
}
