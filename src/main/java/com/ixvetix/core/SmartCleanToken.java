/*
 * Immutable pair of a map id and an asset id, compared and hashed by value; both must be non-null
 * since equals and hashCode call methods on them.
 */
package com.ixvetix.core;

/**
 * Holds data necessary to make a request for map-specific data for a mission.
 */
public final class SmartCleanToken {
    /**
     * Map ID
     */
    final String mPmapId;

    /**
     * Asset ID
     */
    final String mAssetId;

    public SmartCleanToken(
            String pmapId,
            String assetId) {
        this.mPmapId = pmapId;
        this.mAssetId = assetId;
    }

    /**
     * @return Map ID
     */
    public String getPmapId() {
        return mPmapId;
    }

    /**
     * @return Asset ID
     */
    public String getAssetId() {
        return mAssetId;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof SmartCleanToken)) {
            return false;
        }
        SmartCleanToken other = (SmartCleanToken)o;
        // Each id is compared with its counterpart, so a token with the two ids swapped is not
        // equal.
        return this.mPmapId.equals(other.mPmapId)
            && this.mAssetId.equals(other.mAssetId)
            ;
    }

    @Override
    public int hashCode() {
        // Yields 16337 + 31*hash(pmapId) + hash(assetId); for ids "a" and "b" that is 16337 +
        // 31*97 + 98 = 19442, while the swapped pair gives 19472.
        int hash = 17;
        hash = hash * 31 + mPmapId.hashCode();
        hash = hash * 31 + mAssetId.hashCode();
        return hash;
    }

    @Override
    public String toString() {
        StringBuilder stringRepresentation = new StringBuilder()
            .append("SmartCleanToken")
            .append("{")
            .append("mPmapId=")
            .append(this.mPmapId)
            .append(",")
            .append("mAssetId=")
            .append(this.mAssetId)
            .append("}")
            ;
        return stringRepresentation.toString();
    }
}
