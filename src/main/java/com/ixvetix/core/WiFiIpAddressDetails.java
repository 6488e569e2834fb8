/*
 * Immutable pair of an IP address string and a subnet mask string, kept as text with no parsing or
 * format check.
 */
package com.ixvetix.core;

public final class WiFiIpAddressDetails {
    /*package*/ final String mIpAddress;

    /*package*/ final String mSubnetMask;

    public WiFiIpAddressDetails(
            String ip_address,
            String subnet_mask) {
        this.mIpAddress = ip_address;
        this.mSubnetMask = subnet_mask;
    }

    public String getIpAddress() {
        return mIpAddress;
    }

    public String getSubnetMask() {
        return mSubnetMask;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof WiFiIpAddressDetails)) {
            return false;
        }
        WiFiIpAddressDetails other = (WiFiIpAddressDetails) obj;
        // Uses exact string equality, so different textual forms of the same address count as
        // unequal. Both fields must be non-null.
        return mIpAddress.equals(other.mIpAddress) && mSubnetMask.equals(other.mSubnetMask);
    }

    @Override
    public int hashCode() {
        int __hash = 17;
        // Uses the same 17/31 fold as the sibling value types: address first, then mask.
        __hash = __hash * 31 + mIpAddress.hashCode();
        __hash = __hash * 31 + mSubnetMask.hashCode();
        return __hash;
    }

    @Override
    public String toString() {
        return "WiFiIpAddressDetails{" +
                "mIpAddress=" + mIpAddress +
                "," + "mSubnetMask=" + mSubnetMask +
        "}";
    }
}
