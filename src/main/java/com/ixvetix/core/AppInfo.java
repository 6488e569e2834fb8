/*
 * Holds six app details (language, version, device name, two Date timestamps and platform), set
 * once in the constructor into final fields. The class compares, hashes and prints them field by
 * field.
 */
package com.ixvetix.core;

import java.util.Date;

/**
  App information
*/
public final class AppInfo {
    /*package*/ final String mLanguage;

    /**
     Current language code used by the app
    */
    public String getLanguage() {
        return this.mLanguage;
    }

    /*package*/ final String mVersion;

    /**
     App version
    */
    public String getVersion() {
        return this.mVersion;
    }

    /*package*/ final String mDeviceName;

    /**
     Name of the device
    */
    public String getDeviceName() {
        return this.mDeviceName;
    }

    /*package*/ final Date mTimestamp;

    /**
     Time stamp when the app info was sent
    */
    public Date getTimestamp() {
        return this.mTimestamp;
    }

    /*package*/ final Date mLastLogin;

    /**
     Time stamp of last login
    */
    public Date getLastLogin() {
        return this.mLastLogin;
    }

    /*package*/ final String mPlatform;

    /**
     Platform name
    */
    public String getPlatform() {
        return this.mPlatform;
    }

    /**
     * equals and hashCode need all six fields of this object to be non-null. A null argument is
     * stored as given and later makes them throw NullPointerException.
     */
    public AppInfo(
            String Language,
            String Version,
            String DeviceName,
            Date Timestamp,
            Date LastLogin,
            String Platform) {
        this.mLanguage = Language;
        this.mVersion = Version;
        this.mDeviceName = DeviceName;
        this.mTimestamp = Timestamp;
        this.mLastLogin = LastLogin;
        this.mPlatform = Platform;
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof is false for null, so equals(null) returns false without touching any field.
        if (!(obj instanceof AppInfo))
            return false;
        AppInfo other = (AppInfo) obj;
        // The leading true lets each field test sit on its own && line, and evaluation stops at
        // the first unequal field. Dates compare by their millisecond time through Date.equals.
        return true
                && mLanguage.equals(other.mLanguage)
                && mVersion.equals(other.mVersion)
                && mDeviceName.equals(other.mDeviceName)
                && mTimestamp.equals(other.mTimestamp)
                && mLastLogin.equals(other.mLastLogin)
                && mPlatform.equals(other.mPlatform)
                ;
    }

    @Override
    public int hashCode() {
        // Starts at 17 and folds in each field as 31*result+hash, in the same order as equals;
        // after the first step the result is 527 plus the language hash. int overflow simply
        // wraps.
        int __result = 17;
        __result = 31 * __result + mLanguage.hashCode();
        __result = 31 * __result + mVersion.hashCode();
        __result = 31 * __result + mDeviceName.hashCode();
        __result = 31 * __result + mTimestamp.hashCode();
        __result = 31 * __result + mLastLogin.hashCode();
        __result = 31 * __result + mPlatform.hashCode();
        return __result;
    }

    @Override
    public String toString() {
        // Dates print through Date.toString, and a null field prints as null.
        return "AppInfo{" +
                "mLanguage=" + mLanguage +
                "," + "mVersion=" + mVersion +
                "," + "mDeviceName=" + mDeviceName +
                "," + "mTimestamp=" + mTimestamp +
                "," + "mLastLogin=" + mLastLogin +
                "," + "mPlatform=" + mPlatform +
                "}";
    }
}
