/*
 * Holds an immutable robot position: a coordinate type, optional coordinates, a long timestamp and
 * an optional integer mode, with value-based equals, hashCode and toString over those four fields.
 */
package com.ixvetix.core;

public final class RobotPosition {

    final RobotCoordinatesType mType;
    final Coordinates mCoordinates;
    final long mTs;
    final Integer mMode;

    public RobotPosition(final RobotCoordinatesType type,
                         final Coordinates coordinates,
                         final long ts,
                         final Integer mode) {
        mType = type;
        mCoordinates = coordinates;
        mTs = ts;
        mMode = mode;
    }

    public RobotCoordinatesType getType() {
        return mType;
    }

    public Coordinates getCoordinates() {
        return mCoordinates;
    }

    public long getTs() {
        return mTs;
    }

    public Integer getMode() {
        return mMode;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof RobotPosition)) {
            return false;
        }
        RobotPosition lhs = this;
        RobotPosition rhs = (RobotPosition) other;
        // mType is compared by reference, and hashCode calls mType.hashCode() without a null
        // check, so mType must be non-null for hashing.
        if (lhs.mType != rhs.mType) {
            return false;
        }
        if (!(lhs.mCoordinates == null && rhs.mCoordinates == null || lhs.mCoordinates != null && lhs.mCoordinates.equals(rhs.mCoordinates))) {
            return false;
        }
        if (lhs.mTs != rhs.mTs) {
            return false;
        }
        // mMode is a boxed Integer, so it is compared with equals rather than ==, and two nulls
        // count as equal.
        if (!(lhs.mMode == null && rhs.mMode == null || lhs.mMode != null && lhs.mMode.equals(rhs.mMode))) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hash = 17;
        hash = hash * 31 + mType.hashCode();
        hash = hash * 31 + (mCoordinates == null ? 0 : mCoordinates.hashCode());
        // Folds the 64-bit timestamp into 32 bits by XOR-ing its halves; for mTs = 0x100000001 the
        // halves cancel and the result is 0.
        hash = hash * 31 + (int) (mTs ^ (mTs >>> 32));
        hash = hash * 31 + (mMode == null ? 0 : mMode.hashCode());
        return hash;
    }

    @Override
    public String toString() {
        return "RobotPosition{" +
                "mType=" + mType +
                "," + "mCoordinates=" + mCoordinates +
                "," + "mTs=" + mTs +
                "," + "mMode=" + mMode +
                "}";
    }
}
