/*
 * Immutable value pairing a pmap id and a pmap version id, either of which may be null, with a
 * list of robot positions. equals, hashCode and toString cover the three fields in constructor
 * order.
 */
package com.ixvetix.core;

import java.util.ArrayList;

public final class PositionData {
    final String mPMapId;
    final String mPMapVersionId;
    final ArrayList<RobotPosition> mRobotPositions;

    public PositionData(
            String pMapId,
            String pMapVersionId,
            ArrayList<RobotPosition> robotPositions) {
        this.mPMapId = pMapId;
        this.mPMapVersionId = pMapVersionId;
        // The list reference is stored as given, so later changes to the caller's list change this
        // object's equality and hash.
        this.mRobotPositions = robotPositions;
    }

    // Identifier of the pmap (map id)
    public String getPMapId() {
        return mPMapId;
    }

    // Version of the pmap
    public String getPMapVersionId() {
        return mPMapVersionId;
    }

    public ArrayList<RobotPosition> getRobotPositions() {
        return mRobotPositions;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof PositionData)) {
            return false;
        }
        PositionData other = (PositionData) o;
        // The robot position list is compared and hashed without a null check, so it must be
        // non-null; lists match only with equal elements in the same order.
        return ((this.mPMapId == null && other.mPMapId == null)
                        || (this.mPMapId != null && this.mPMapId.equals(other.mPMapId)))
                && ((this.mPMapVersionId == null && other.mPMapVersionId == null)
                        || (this.mPMapVersionId != null && this.mPMapVersionId.equals(other.mPMapVersionId)))
                && this.mRobotPositions.equals(other.mRobotPositions);
    }

    @Override
    public int hashCode() {
        int ret = 17;
        ret = 31 * ret + (mPMapId == null ? 0 : mPMapId.hashCode());
        ret = 31 * ret + (mPMapVersionId == null ? 0 : mPMapVersionId.hashCode());
        // Example: with both ids null and an empty list (whose hash is 1), ret goes 17, 527,
        // 16337, then 506447 + 1 = 506448.
        ret = 31 * ret + this.mRobotPositions.hashCode();
        return ret;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("PositionData");
        sb.append("{mPMapId=").append(mPMapId);
        sb.append(",mPMapVersionId=").append(mPMapVersionId);
        sb.append(",mRobotPositions=").append(mRobotPositions);
        sb.append("}");
        return sb.toString();
    }
}
