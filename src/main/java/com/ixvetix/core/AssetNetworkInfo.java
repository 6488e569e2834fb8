/*
 * Holds five String network values (a password, three blid variants and a MAC address) as an
 * immutable record that is set once in the constructor, read through getters and compared by
 * value. equals and hashCode both use every field, null included, so two records with the same
 * five values and nulls in the same places are equal and hash alike.
 */
package com.ixvetix.core;

/** AssetNetworkInfo record. */
public final class AssetNetworkInfo {
    /*package*/ final String mPassword;
    /*package*/ final String mBlidAws;
    /*package*/ final String mBlidLocal;
    /*package*/ final String mBlidBle;
    /*package*/ final String mMacAddress;

    public AssetNetworkInfo(
            String password,
            String blidAws,
            String blidLocal,
            String blidBle,
            String macAddress) {
        this.mPassword = password;
        this.mBlidAws = blidAws;
        this.mBlidLocal = blidLocal;
        this.mBlidBle = blidBle;
        this.mMacAddress = macAddress;
    }

    public String getPassword() {
        return mPassword;
    }

    public String getBlidAws() {
        return mBlidAws;
    }

    public String getBlidLocal() {
        return mBlidLocal;
    }

    public String getBlidBle() {
        return mBlidBle;
    }

    public String getMacAddress() {
        return mMacAddress;
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof is false for null, so equals(null) returns false without a separate null
        // check.
        if (!(obj instanceof AssetNetworkInfo)) {
            return false;
        }
        AssetNetworkInfo other = (AssetNetworkInfo) obj;
        // Two null fields count as equal; a null on one side only makes the match fail.
        return ((this.mPassword == null && other.mPassword == null) || (this.mPassword != null && this.mPassword.equals(other.mPassword))) &&
                ((this.mBlidAws == null && other.mBlidAws == null) || (this.mBlidAws != null && this.mBlidAws.equals(other.mBlidAws))) &&
                ((this.mBlidLocal == null && other.mBlidLocal == null) || (this.mBlidLocal != null && this.mBlidLocal.equals(other.mBlidLocal))) &&
                ((this.mBlidBle == null && other.mBlidBle == null) || (this.mBlidBle != null && this.mBlidBle.equals(other.mBlidBle))) &&
                ((this.mMacAddress == null && other.mMacAddress == null) || (this.mMacAddress != null && this.mMacAddress.equals(other.mMacAddress)));
    }

    @Override
    public int hashCode() {
        // Starts at 17, then multiplies by 31 and adds each field's hash, with null adding 0; with
        // all five fields null the result is 17 times 31 to the fifth power, 486695567, which
        // stays within int range.
        int hash = 17;
        hash = hash * 31 + (mPassword == null ? 0 : mPassword.hashCode());
        hash = hash * 31 + (mBlidAws == null ? 0 : mBlidAws.hashCode());
        hash = hash * 31 + (mBlidLocal == null ? 0 : mBlidLocal.hashCode());
        hash = hash * 31 + (mBlidBle == null ? 0 : mBlidBle.hashCode());
        hash = hash * 31 + (mMacAddress == null ? 0 : mMacAddress.hashCode());
        return hash;
    }

    @Override
    public String toString() {
        return "AssetNetworkInfo{" +
                "mPassword=" + mPassword + "," +
                "mBlidAws=" + mBlidAws + "," +
                "mBlidLocal=" + mBlidLocal + "," +
                "mBlidBle=" + mBlidBle + "," +
                "mMacAddress=" + mMacAddress +
                "}";
    }
}
