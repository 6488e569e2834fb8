/*
 * Immutable value holding two int versions and a push-payload flag, compared and hashed field by
 * field so equal contents give equal objects and equal hashes.
 */
package com.ixvetix.core;

/** SplashData record. */
public final class SplashData {
    /*package*/ final int mMinimumSplashScreenVersion;
    /*package*/ final int mOnboardingCompletedVersion;
    /*package*/ final boolean mHasPushNotificationPayload;

    public SplashData(
            int minimumSplashScreenVersion,
            int onboardingCompletedVersion,
            boolean hasPushNotificationPayload) {
        this.mMinimumSplashScreenVersion = minimumSplashScreenVersion;
        this.mOnboardingCompletedVersion = onboardingCompletedVersion;
        this.mHasPushNotificationPayload = hasPushNotificationPayload;
    }

    public int getMinimumSplashScreenVersion() {
        return mMinimumSplashScreenVersion;
    }

    public int getOnboardingCompletedVersion() {
        return mOnboardingCompletedVersion;
    }

    public boolean getHasPushNotificationPayload() {
        return mHasPushNotificationPayload;
    }

    /**
     * Because the class is final, instanceof accepts only SplashData itself, keeping equality
     * symmetric; a null argument fails instanceof and returns false.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof SplashData)) {
            return false;
        }
        SplashData other = (SplashData) obj;
        return this.mMinimumSplashScreenVersion == other.mMinimumSplashScreenVersion &&
                this.mOnboardingCompletedVersion == other.mOnboardingCompletedVersion &&
                this.mHasPushNotificationPayload == other.mHasPushNotificationPayload;
    }

    /**
     * Starts at 17 and folds in each field by multiplying by 31 and adding, with true counted as
     * 1. Example: versions 2 and 3 with a payload give 17*31+2=529, 529*31+3=16402, then
     * 16402*31+1=508463. Large versions overflow and wrap silently, which int hashing tolerates.
     */
    @Override
    public int hashCode() {
        int hash = 17;
        hash = hash * 31 + mMinimumSplashScreenVersion;
        hash = hash * 31 + mOnboardingCompletedVersion;
        hash = hash * 31 + (mHasPushNotificationPayload ? 1 : 0);
        return hash;
    }

    @Override
    public String toString() {
        return "SplashData{" +
                "mMinimumSplashScreenVersion=" + mMinimumSplashScreenVersion + "," +
                "mOnboardingCompletedVersion=" + mOnboardingCompletedVersion + "," +
                "mHasPushNotificationPayload=" + mHasPushNotificationPayload +
                "}";
    }
}
