/*
 * Immutable record of one dock update: a version string, provisioning and OTA priorities, a track
 * string and an expected installation time as an int. Together, equals and hashCode dereference
 * all four object fields, so none of them may be null.
 */
package com.ixvetix.core;

public final class DockUpdateItem {
    public DockUpdateItem(
            /*package*/ String mVersion,
            /*package*/ Priority mProvisioningPriority,
            /*package*/ Priority mOtaPriority,
            /*package*/ String mTrack,
            /*package*/ int mExpectedInstallationTime) {
        this.mVersion = mVersion;
        this.mProvisioningPriority = mProvisioningPriority;
        this.mOtaPriority = mOtaPriority;
        this.mTrack = mTrack;
        this.mExpectedInstallationTime = mExpectedInstallationTime;
    }

    public String getVersion() {
        return mVersion;
    }
    final String mVersion;

    public Priority getProvisioningPriority() {
        return mProvisioningPriority;
    }
    final Priority mProvisioningPriority;

    public Priority getOtaPriority() {
        return mOtaPriority;
    }
    final Priority mOtaPriority;

    public String getTrack() {
        return mTrack;
    }
    final String mTrack;

    public int getExpectedInstallationTime() {
        return mExpectedInstallationTime;
    }
    /**
     * Plain int with no unit fixed by this class; it takes part in equals and is added to the hash
     * directly.
     */
    final int mExpectedInstallationTime;

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof DockUpdateItem)) return false;
        DockUpdateItem other = (DockUpdateItem) obj;
        // Priorities are compared by reference with ==, the strings with equals, and the time by
        // value.
        if (mVersion.equals(other.mVersion)
            && mProvisioningPriority == other.mProvisioningPriority
            && mOtaPriority == other.mOtaPriority
            && mTrack.equals(other.mTrack)
            && ((mExpectedInstallationTime == other.mExpectedInstallationTime))) return true;
        return false;
    }
    @Override
    public int hashCode() {
        // Example with field hashes v, p, o, t and time 5: the result is 17*31^5 + v*31^4 + p*31^3
        // + o*31^2 + t*31 + 5, wrapping on int overflow.
        int tmp = 17;
        tmp = 31 * tmp + mVersion.hashCode();
        tmp = 31 * tmp + mProvisioningPriority.hashCode();
        tmp = 31 * tmp + mOtaPriority.hashCode();
        tmp = 31 * tmp + mTrack.hashCode();
        tmp = 31 * tmp + mExpectedInstallationTime;
        return tmp;
    }

    @Override
    public String toString() {
        // Values are appended in constructor order, separated by commas with no spaces.
        StringBuilder sb = new StringBuilder("DockUpdateItem{");
        sb.append("mVersion=");
        sb.append(mVersion);
        sb.append(',');
        sb.append("mProvisioningPriority=");
        sb.append(mProvisioningPriority);
        sb.append(',');
        sb.append("mOtaPriority=");
        sb.append(mOtaPriority);
        sb.append(',');
        sb.append("mTrack=");
        sb.append(mTrack);
        sb.append(',');
        sb.append("mExpectedInstallationTime=");
        sb.append(mExpectedInstallationTime);
        sb.append('}');
        return sb.toString();
    }
}
