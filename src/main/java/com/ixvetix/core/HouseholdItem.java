/*
 * Describes one household: its id, display name, the assets it contains, two feature flags and an
 * optional time of the last precise-location update. Instances are built once and compared by
 * value across all six fields. The asset list is compared element by element through
 * HouseholdAsset.equals, which in turn compares each asset's Matter entries.
 */
package com.ixvetix.core;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;

public final class HouseholdItem {
    @NotNull
    final String mId;

    /**
     * Name to refer to the household ID on the UI
     */
    @NotNull
    final String mName;

    @NotNull
    final ArrayList<HouseholdAsset> mAssets;

    /**
     * Returns whether the home asset is enabled for precise location.
     */
    final boolean mHasPreciseLocation;

    /**
     * Returns whether the home asset is enabled for environmental data monitoring.
     */
    final boolean mEnvironmentalDataMonitoring;

    /**
     * Timestamp representing when precise location was last updated.
     */
    @Nullable
    final Double mLocationUpdateTimestamp;

    public HouseholdItem(
            @NotNull String id,
            @NotNull String name,
            @NotNull ArrayList<HouseholdAsset> assets,
            boolean hasPreciseLocation,
            boolean environmentalDataMonitoring,
            @Nullable Double locationUpdateTimestamp
    ) {
        mId = id;
        mName = name;
        // The asset list is stored by reference. Later changes to the caller's list show through
        // getAssets and alter the results of equals and hashCode.
        mAssets = assets;
        mHasPreciseLocation = hasPreciseLocation;
        mEnvironmentalDataMonitoring = environmentalDataMonitoring;
        // A null timestamp is allowed. equals and hashCode treat null as a value of its own,
        // distinct from any number.
        mLocationUpdateTimestamp = locationUpdateTimestamp;
    }

    @NotNull
    public String getId() {
        return mId;
    }

    @NotNull
    public String getName() {
        return mName;
    }

    @NotNull
    public ArrayList<HouseholdAsset> getAssets() {
        return mAssets;
    }

    public boolean getHasPreciseLocation() {
        return mHasPreciseLocation;
    }

    public boolean getEnvironmentalDataMonitoring() {
        return mEnvironmentalDataMonitoring;
    }

    @Nullable
    public Double getLocationUpdateTimestamp() {
        return mLocationUpdateTimestamp;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof HouseholdItem)) {
            return false;
        }
        HouseholdItem other = (HouseholdItem)o;
        //noinspection SimplifiableIfStatement
        if (!this.mId.equals(other.mId) ||
            !this.mName.equals(other.mName) ||
            !this.mAssets.equals(other.mAssets) ||
            this.mHasPreciseLocation != other.mHasPreciseLocation ||
            this.mEnvironmentalDataMonitoring != other.mEnvironmentalDataMonitoring ||
            (this.mLocationUpdateTimestamp == null && other.mLocationUpdateTimestamp != null) ||
            (this.mLocationUpdateTimestamp != null && !this.mLocationUpdateTimestamp.equals(other.mLocationUpdateTimestamp))) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int r = 17;
        r = 31 * r + mId.hashCode();
        r = 31 * r + mName.hashCode();
        r = 31 * r + mAssets.hashCode();
        // A true flag adds 1 and a false flag adds 0 before the next multiply by 31. A null
        // timestamp adds 0, matching the null checks in equals and keeping hashCode consistent
        // with it.
        r = 31 * r + (mHasPreciseLocation ? 1 : 0);
        r = 31 * r + (mEnvironmentalDataMonitoring ? 1 : 0);
        r = 31 * r + (mLocationUpdateTimestamp == null ? 0 : mLocationUpdateTimestamp.hashCode());
        return r;
    }

    @Override
    public String toString() {
        String r = "HouseholdItem{";
        r += "mId=" + mId + ",";
        r += "mName=" + mName + ",";
        r += "mAssets=" + mAssets + ",";
        r += "mHasPreciseLocation=" + mHasPreciseLocation + ",";
        r += "mEnvironmentalDataMonitoring=" + mEnvironmentalDataMonitoring + ",";
        r += "mLocationUpdateTimestamp=" + mLocationUpdateTimestamp + "";
        return r + "}";
    }
}
