/*
 * Immutable value pair of a network interface name and an int RSSI, with equals, hashCode and
 * toString all based on both fields.
 */
package com.ixvetix.core;

/** DefaultNetworkInterfaceInfo record. */
public final class DefaultNetworkInterfaceInfo {
    /*package*/ final String mInterfaceName;
    /*package*/ final int mRssi;

    public DefaultNetworkInterfaceInfo(
            String interfaceName,
            int rssi) {
        this.mInterfaceName = interfaceName;
        this.mRssi = rssi;
    }

    public String getInterfaceName() {
        return mInterfaceName;
    }

    public int getRssi() {
        return mRssi;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof DefaultNetworkInterfaceInfo)) {
            return false;
        }
        DefaultNetworkInterfaceInfo other = (DefaultNetworkInterfaceInfo) obj;
        // A null name equals only another null name; the rssi values must match exactly.
        return ((this.mInterfaceName == null && other.mInterfaceName == null) || (this.mInterfaceName != null && this.mInterfaceName.equals(other.mInterfaceName))) &&
                this.mRssi == other.mRssi;
    }

    @Override
    public int hashCode() {
        int hash = 17;
        // Example: a null name with rssi 0 gives 17 * 31 = 527, then 527 * 31 + 0 = 16337.
        hash = hash * 31 + (mInterfaceName == null ? 0 : mInterfaceName.hashCode());
        hash = hash * 31 + mRssi;
        return hash;
    }

    @Override
    public String toString() {
        return "DefaultNetworkInterfaceInfo{" +
                "mInterfaceName=" + mInterfaceName + "," +
                "mRssi=" + mRssi +
                "}";
    }
}
