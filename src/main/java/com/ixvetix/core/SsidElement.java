/*
 * Holds one record for a WiFi access point in final fields: its BSSID, frequency, signal, security
 * list, raw flags string and level. equals, hashCode and toString all derive from these six
 * fields.
 */
package com.ixvetix.core;

import java.util.ArrayList;

/**
 * Item representing single WiFi with specific security
 */
public final class SsidElement {
    /**
     * BSS identifier.
     */
    final String mBssid;
    /**
     * Frequency.
     */
    final int mFrequency;
    /**
     * Signal strength.
     */
    final int mSignal;
    /**
     * Available security protocols.
     */
    final ArrayList<SsidSecType> mSecurities;
    /**
     * Raw flags.
     */
    final String mFlags;
    /**
     * Signal level.
     */
    final short mLevel;
    /**
     * No argument is checked; bssid, securities and flags must be non-null because equals and
     * hashCode call methods on them directly.
     */
    public SsidElement(String bssid,int frequency,int signal,ArrayList<SsidSecType> securities,String flags,short level) {
        this.mBssid = bssid;
        this.mFrequency = frequency;
        this.mSignal = signal;
        // The list reference is stored as given, so later changes to the caller's list show
        // through getSecurities, equals and hashCode.
        this.mSecurities = securities;
        this.mFlags = flags;
        this.mLevel = level;
    }

    /**
     * BSS identifier.
     */
    public String getBssid() {
        return mBssid;
    }

    /**
     * Frequency.
     */
    public int getFrequency() {
        return mFrequency;
    }

    /**
     * Signal strength.
     */
    public int getSignal() {
        return mSignal;
    }

    /**
     * Available security protocols.
     */
    public ArrayList<SsidSecType> getSecurities() {
        return mSecurities;
    }

    /**
     * Raw flags.
     */
    public String getFlags() {
        return mFlags;
    }

    /**
     * Signal level.
     */
    public short getLevel() {
        return mLevel;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof SsidElement)) {
            return false;
        }
        SsidElement other = (SsidElement) o;
        // Security lists compare with ArrayList.equals, which is order-sensitive, so the same
        // protocols in a different order make two elements unequal.
        return this.mBssid.equals(other.mBssid) && this.mFrequency == other.mFrequency && this.mSignal == other.mSignal && this.mSecurities.equals(other.mSecurities) && this.mFlags.equals(other.mFlags) && this.mLevel == other.mLevel;
    }

    @Override
    public int hashCode() {
        int __hash = 17;
        __hash = __hash * 31 + this.mBssid.hashCode();
        // Integer.valueOf(x).hashCode() is x itself, so a frequency of 2412 adds exactly 2412
        // after the running hash is multiplied by 31.
        __hash = __hash * 31 + Integer.valueOf(this.mFrequency).hashCode();
        __hash = __hash * 31 + Integer.valueOf(this.mSignal).hashCode();
        __hash = __hash * 31 + this.mSecurities.hashCode();
        __hash = __hash * 31 + this.mFlags.hashCode();
        // Short.hashCode returns the value widened to int, so a level of -3 contributes -3.
        __hash = __hash * 31 + Short.valueOf(this.mLevel).hashCode();
        return __hash;
    }

    @Override
    public String toString() {
        return "SsidElement{" +
            "mBssid=" + mBssid +
            "," + "mFrequency=" + mFrequency +
            "," + "mSignal=" + mSignal +
            "," + "mSecurities=" + mSecurities +
            "," + "mFlags=" + mFlags +
            "," + "mLevel=" + mLevel +
        "}";
    }
}
