/*
 * Holds one beta program feature's type and three flags as final fields set by the constructor,
 * with equals and hashCode over all four, so equal contents give equal objects and equal hashes.
 */
package com.ixvetix.core;

/** BetaProgramFeature record. */
public final class BetaProgramFeature {
    /*package*/ final FeatureType mType;
    /*package*/ final boolean mAvailable;
    /*package*/ final boolean mToggleable;
    /*package*/ final boolean mEnabled;

    public BetaProgramFeature(
            FeatureType type,
            boolean available,
            boolean toggleable,
            boolean enabled) {
        // The flags are stored as given; nothing here ties enabled to available or toggleable.
        this.mType = type;
        this.mAvailable = available;
        this.mToggleable = toggleable;
        this.mEnabled = enabled;
    }

    public FeatureType getType() {
        return mType;
    }

    public boolean getAvailable() {
        return mAvailable;
    }

    public boolean getToggleable() {
        return mToggleable;
    }

    public boolean getEnabled() {
        return mEnabled;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof BetaProgramFeature)) {
            return false;
        }
        BetaProgramFeature other = (BetaProgramFeature) obj;
        // A null type equals only another null type; the three flags must match exactly.
        return ((this.mType == null && other.mType == null) || (this.mType != null && this.mType.equals(other.mType))) &&
                this.mAvailable == other.mAvailable &&
                this.mToggleable == other.mToggleable &&
                this.mEnabled == other.mEnabled;
    }

    @Override
    public int hashCode() {
        // Worked: type null, available true, toggleable false, enabled true gives 17, 527, 16338,
        // 506478, then 506478*31+1=15700819.
        int hash = 17;
        hash = hash * 31 + (mType == null ? 0 : mType.hashCode());
        hash = hash * 31 + (mAvailable ? 1 : 0);
        hash = hash * 31 + (mToggleable ? 1 : 0);
        hash = hash * 31 + (mEnabled ? 1 : 0);
        return hash;
    }

    @Override
    public String toString() {
        // Fields print in declaration order, separated by commas.
        return "BetaProgramFeature{" +
                "mType=" + mType + "," +
                "mAvailable=" + mAvailable + "," +
                "mToggleable=" + mToggleable + "," +
                "mEnabled=" + mEnabled +
                "}";
    }
}
