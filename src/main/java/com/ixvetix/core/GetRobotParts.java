/*
 * Bundles a list of MaintenancePartV2 items with a CoreContentStackRequestDetails value. Equality,
 * hashing and toString all use both fields in that order.
 */
package com.ixvetix.core;

import java.util.ArrayList;

public final class GetRobotParts {

    /**
     * Maintenance parts of the robot.
     */
    final ArrayList<MaintenancePartV2> mMaintancePartV2;

    /**
     * Content request details.
     */
    final CoreContentStackRequestDetails mContentReqDetails;

    /**
     * Keeps the passed list object itself, so later changes to that list show through
     * getMaintancePartV2 and change the results of equals and hashCode.
     */
    public GetRobotParts(ArrayList<MaintenancePartV2> maintancePartV2, CoreContentStackRequestDetails contentReqDetails) {
        this.mMaintancePartV2 = maintancePartV2;
        this.mContentReqDetails = contentReqDetails;
    }

    public ArrayList<MaintenancePartV2> getMaintancePartV2() {
        return mMaintancePartV2;
    }

    public CoreContentStackRequestDetails getContentReqDetails() {
        return mContentReqDetails;
    }

    /**
     * List equality is element by element and depends on order, so the same parts in a different
     * order make two objects unequal; a null field here throws NullPointerException.
     */
    @Override
    public boolean equals(Object other) {
        if (!(other instanceof GetRobotParts)) {
            return false;
        }
        GetRobotParts casted = (GetRobotParts) other;
        return
            mMaintancePartV2.equals(casted.mMaintancePartV2) &&
            mContentReqDetails.equals(casted.mContentReqDetails);
    }

    @Override
    public int hashCode() {
        int hashCode = 17;
        hashCode = (31*hashCode)+(mMaintancePartV2.hashCode());
        hashCode = (31*hashCode)+(mContentReqDetails.hashCode());
        return hashCode;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("GetRobotParts");
        stringBuilder.append("{");
        stringBuilder.append("mMaintancePartV2=");
        stringBuilder.append(mMaintancePartV2);
        stringBuilder.append(",");
        stringBuilder.append("mContentReqDetails=");
        stringBuilder.append(mContentReqDetails);
        stringBuilder.append("}");
        return stringBuilder.toString();
    }

}
