package com.ixvetix.core;

/**
 * STRING user setting
 */
public final class StringSetting {
    /**
     * Is the setting supported?
     */
    final boolean mIsSupported;

    /**
     * Is the setting initialized?
     */
    final boolean mIsInitialized;

    /**
     * This is the value of the setting
     */
    final String mValue;

    /**
     * Initializes a new instance of @ref StringSetting with the specified values
     */
    public StringSetting(
            boolean isSupported,
            boolean isInitialized,
            String value) {
        this.mIsSupported = isSupported;
        this.mIsInitialized = isInitialized;
        this.mValue = value;
    }

    /**
     * Is the setting supported?
     */
    public boolean getIsSupported() {
        return this.mIsSupported;
    }

    /**
     * Is the setting initialized?
     */
    public boolean getIsInitialized() {
        return this.mIsInitialized;
    }

    /**
     * This is the value of the setting
     */
    public String getValue() {
        return this.mValue;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof StringSetting)) {
            return false;
        }

        StringSetting other = (StringSetting) obj;

        // mValue is used here and in hashCode without a null check, so the value must be non-null.
        // The string comparison is exact and case-sensitive.
        return  this.mIsSupported == other.mIsSupported
                && this.mIsInitialized == other.mIsInitialized
                && this.mValue.equals(other.mValue);
    }

    @Override
    public int hashCode() {
        // For example, supported true, initialized false and value "a" give 17, then 528, then
        // 16368, then 507408 + 97 = 507505.
        int result = 17;
        result = 31 * result + (this.mIsSupported ? 1 : 0);
        result = 31 * result + (this.mIsInitialized ? 1 : 0);
        result = 31 * result + this.mValue.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "StringSetting{"
                + "mIsSupported=" + this.mIsSupported
                + ",mIsInitialized=" + this.mIsInitialized
                + ",mValue=" + this.mValue
                + "}";
    }
}
