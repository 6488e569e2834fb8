/*
 * Holds a title together with a list of robot series entries and compares groups by value over
 * both. The constructor stores the list reference it is given, so later changes made by the caller
 * through that list show up here too. Because equals and hashCode read both fields without a null
 * check, neither field may be null once a group is compared or hashed.
 */
package com.ixvetix.core;

import java.util.ArrayList;

// Takes a string and a list of type com.ixvetix.core.PPFRobotSeriesInfo to present information about a related set of robots
public final class PPFRobotSeriesGroup {

    final String mTitle;

    final ArrayList<PPFRobotSeriesInfo> mRobotsInfo;

    /**
     * Neither argument is checked for null here. A null shows up only later, as an exception from
     * equals or hashCode.
     */
    public PPFRobotSeriesGroup(String title, ArrayList<PPFRobotSeriesInfo> robotsInfo) {
        this.mTitle = title;
        this.mRobotsInfo = robotsInfo;
    }

    public String getTitle() {
        return this.mTitle;
    }

    public ArrayList<PPFRobotSeriesInfo> getRobotsInfo() {
        return this.mRobotsInfo;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof PPFRobotSeriesGroup)) {
            return false;
        }

        PPFRobotSeriesGroup o = (PPFRobotSeriesGroup) other;
        return this.mTitle.equals(o.mTitle)
                && this.mRobotsInfo.equals(o.mRobotsInfo);
    }

    @Override
    public int hashCode() {
        int hashCode = 17;
        hashCode = hashCode * 31 + this.mTitle.hashCode();
        // An empty list hashes to 1 under the List contract. With a title of hash 65, the result
        // is (17*31+65)*31+1 = 18353.
        hashCode = hashCode * 31 + this.mRobotsInfo.hashCode();
        return hashCode;
    }

    @Override
    public String toString() {
        return "PPFRobotSeriesGroup{"
                + "mTitle=" + mTitle + ","
                + "mRobotsInfo=" + mRobotsInfo
                + "}";
    }
}
