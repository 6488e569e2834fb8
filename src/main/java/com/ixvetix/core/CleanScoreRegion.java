/*
 * Immutable record of a region's clean score, its update timestamp, who last updated it and its
 * smart-clean preference string. Equality, hashing and the text form cover all five fields. In
 * equals and hashCode only the preference string may be null, because the other reference fields
 * are dereferenced directly.
 */
package com.ixvetix.core;

/**
 * Structure to contain a Clean Score Region
 */
public final class CleanScoreRegion {

    final String mRegionId;

    final float mCleanScore;

    final int mUpdatedTs;

    final String mLastUpdatedBy;

    final String mSmartCleanPrefs;

    public CleanScoreRegion(String regionId,
                            float cleanScore,
                            int updatedTs,
                            String lastUpdatedBy,
                            String smartCleanPrefs) {
        this.mRegionId = regionId;
        this.mCleanScore = cleanScore;
        this.mUpdatedTs = updatedTs;
        this.mLastUpdatedBy = lastUpdatedBy;
        this.mSmartCleanPrefs = smartCleanPrefs;
    }

    public String getRegionId() {
        return mRegionId;
    }

    public float getCleanScore() {
        return mCleanScore;
    }

    public int getUpdatedTs() {
        return mUpdatedTs;
    }

    public String getLastUpdatedBy() {
        return mLastUpdatedBy;
    }

    public String getSmartCleanPrefs() {
        return mSmartCleanPrefs;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CleanScoreRegion)) {
            return false;
        }
        CleanScoreRegion other = (CleanScoreRegion) o;
        // Region id and last-updated-by are compared with String.equals, while score and timestamp
        // use ==. The preference strings match when both are null or both hold equal text.
        return this.mRegionId.equals(other.mRegionId)
                && this.mCleanScore == other.mCleanScore
                && this.mUpdatedTs == other.mUpdatedTs
                && this.mLastUpdatedBy.equals(other.mLastUpdatedBy)
                && (this.mSmartCleanPrefs == null && other.mSmartCleanPrefs == null
                    || this.mSmartCleanPrefs != null && this.mSmartCleanPrefs.equals(other.mSmartCleanPrefs));
    }

    @Override
    public int hashCode() {
        int h = 17;
        h = h * 31 + mRegionId.hashCode();
        // The score enters the hash as its IEEE bit pattern, so a score of 1.0f adds
        // Float.floatToIntBits(1.0f) = 1065353216 before the next multiply.
        h = h * 31 + Float.floatToIntBits(mCleanScore);
        h = h * 31 + mUpdatedTs;
        h = h * 31 + mLastUpdatedBy.hashCode();
        // A null preference string adds 0, which matches the case in equals where two nulls count
        // as equal.
        h = h * 31 + (mSmartCleanPrefs == null ? 0 : mSmartCleanPrefs.hashCode());
        return h;
    }

    @Override
    public String toString() {
        return "CleanScoreRegion{"
                + "mRegionId=" + mRegionId + ","
                + "mCleanScore=" + mCleanScore + ","
                + "mUpdatedTs=" + mUpdatedTs + ","
                + "mLastUpdatedBy=" + mLastUpdatedBy + ","
                + "mSmartCleanPrefs=" + mSmartCleanPrefs
                + "}";
    }
}
