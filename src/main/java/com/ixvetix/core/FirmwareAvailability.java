/*
 * Holds an immutable pair of update states, one unprefixed set and one Dock-prefixed set, with the
 * dock side also carrying a version string, track string, expected installation time and a
 * needs-update flag. The constructor stores the arguments, getters return them, and equals,
 * hashCode and toString cover every field in the same order.
 */
package com.ixvetix.core;

public final class FirmwareAvailability {
    /**
     * No argument is checked, yet every reference field must be non-null for hashCode, and all but
     * the two Availability fields must be non-null on the receiving side for equals.
     */
    public FirmwareAvailability(com.ixvetix.core.Availability availability,
            com.ixvetix.core.OTAPriorities priorities,
            com.ixvetix.core.Availability dockAvailability,
            com.ixvetix.core.OTAPriorities dockPriorities, String dockVersion, String dockTrack,
            int dockExpectedInstallationTime, boolean dockNeedsUpdate) {
        mAvailability = availability;
        mPriorities = priorities;
        mDockAvailability = dockAvailability;
        mDockPriorities = dockPriorities;
        mDockVersion = dockVersion;
        mDockTrack = dockTrack;
        mDockExpectedInstallationTime = dockExpectedInstallationTime;
        mDockNeedsUpdate = dockNeedsUpdate;
    }

    public com.ixvetix.core.Availability getAvailability() {
        return mAvailability;
    }

    public com.ixvetix.core.OTAPriorities getPriorities() {
        return mPriorities;
    }

    public com.ixvetix.core.Availability getDockAvailability() {
        return mDockAvailability;
    }

    public com.ixvetix.core.OTAPriorities getDockPriorities() {
        return mDockPriorities;
    }

    public String getDockVersion() {
        return mDockVersion;
    }

    public String getDockTrack() {
        return mDockTrack;
    }

    public int getDockExpectedInstallationTime() {
        return mDockExpectedInstallationTime;
    }

    public boolean getDockNeedsUpdate() {
        return mDockNeedsUpdate;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof FirmwareAvailability)) return false;
        FirmwareAvailability lhs = this;
        FirmwareAvailability rhs = (FirmwareAvailability) other;
        // The Availability fields are compared by reference with == while the OTAPriorities and
        // String fields use equals, so two nulls in an Availability field compare equal here even
        // though hashCode would throw on them.
        return lhs.mAvailability == rhs.mAvailability &&
            lhs.mPriorities.equals(rhs.mPriorities) &&
            lhs.mDockAvailability == rhs.mDockAvailability &&
            lhs.mDockPriorities.equals(rhs.mDockPriorities) &&
            lhs.mDockVersion.equals(rhs.mDockVersion) &&
            lhs.mDockTrack.equals(rhs.mDockTrack) &&
            lhs.mDockExpectedInstallationTime == rhs.mDockExpectedInstallationTime &&
            lhs.mDockNeedsUpdate == rhs.mDockNeedsUpdate;
    }

    @Override
    public int hashCode() {
        // Applies the 17/31 polynomial over the same fields in the same order as equals, with
        // overflow wrapping; after mAvailability ret is 527 plus its hash, and mDockNeedsUpdate
        // adds 1 or 0 in the last step.
        int ret = 17;
        ret = 31 * ret + mAvailability.hashCode();
        ret = 31 * ret + mPriorities.hashCode();
        ret = 31 * ret + mDockAvailability.hashCode();
        ret = 31 * ret + mDockPriorities.hashCode();
        ret = 31 * ret + mDockVersion.hashCode();
        ret = 31 * ret + mDockTrack.hashCode();
        // The installation time is added as is, so a value of 0 leaves this step at 31 times the
        // previous result.
        ret = 31 * ret + mDockExpectedInstallationTime;
        ret = 31 * ret + (mDockNeedsUpdate ? 1 : 0);
        return ret;
    }

    @Override
    public String toString() {
        // Produces FirmwareAvailability{mAvailability=...,...,mDockNeedsUpdate=...} in declaration
        // order, with any null printed as null.
        final StringBuilder builder = new StringBuilder();
        builder.append("FirmwareAvailability");
        builder.append("{");
        builder.append("mAvailability=").append(mAvailability);
        builder.append(",mPriorities=").append(mPriorities);
        builder.append(",mDockAvailability=").append(mDockAvailability);
        builder.append(",mDockPriorities=").append(mDockPriorities);
        builder.append(",mDockVersion=").append(mDockVersion);
        builder.append(",mDockTrack=").append(mDockTrack);
        builder.append(",mDockExpectedInstallationTime=").append(mDockExpectedInstallationTime);
        builder.append(",mDockNeedsUpdate=").append(mDockNeedsUpdate);
        builder.append("}");
        return builder.toString();
    }

    /**
     * Package-private and final: same-package code can read these directly, and they never change
     * after construction.
     */
    final com.ixvetix.core.Availability mAvailability;

    final com.ixvetix.core.OTAPriorities mPriorities;

    final com.ixvetix.core.Availability mDockAvailability;

    final com.ixvetix.core.OTAPriorities mDockPriorities;

    final String mDockVersion;

    final String mDockTrack;

    final int mDockExpectedInstallationTime;

    final boolean mDockNeedsUpdate;}
