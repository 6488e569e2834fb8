/*
 * Holds seven fixed numeric fields as one immutable value, exposes each through a getter, and
 * defines equality, hashing and text form over all seven. Two instances are equal exactly when
 * every field matches, and hashCode folds the same fields in the same order, so equal values hash
 * alike.
 */
package com.ixvetix.core;

public final class MatterSetupPayload {

    final byte mVersion;

    final int mVendorId;

    final int mProductId;

    final byte mCustomFlow;

    final short mDiscoveryCapabilitiesBitmask;

    final short mDiscriminator;

    final int mPasscode;

    public MatterSetupPayload(
            byte version,
            int vendorId,
            int productId,
            byte customFlow,
            short discoveryCapabilitiesBitmask,
            short discriminator,
            int passcode) {
        this.mVersion = version;
        this.mVendorId = vendorId;
        this.mProductId = productId;
        this.mCustomFlow = customFlow;
        this.mDiscoveryCapabilitiesBitmask = discoveryCapabilitiesBitmask;
        this.mDiscriminator = discriminator;
        this.mPasscode = passcode;
    }

    public byte getVersion() {
        return mVersion;
    }

    public int getVendorId() {
        return mVendorId;
    }

    public int getProductId() {
        return mProductId;
    }

    public byte getCustomFlow() {
        return mCustomFlow;
    }

    public short getDiscoveryCapabilitiesBitmask() {
        return mDiscoveryCapabilitiesBitmask;
    }

    public short getDiscriminator() {
        return mDiscriminator;
    }

    public int getPasscode() {
        return mPasscode;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof MatterSetupPayload)) {
            return false;
        }

        MatterSetupPayload o = (MatterSetupPayload)other;
        // Primitive fields are compared with ==, so no field can be null, and a null argument has
        // already returned false at the instanceof check.
        return this.mVersion == o.mVersion
            && this.mVendorId == o.mVendorId
            && this.mProductId == o.mProductId
            && this.mCustomFlow == o.mCustomFlow
            && this.mDiscoveryCapabilitiesBitmask == o.mDiscoveryCapabilitiesBitmask
            && this.mDiscriminator == o.mDiscriminator
            && this.mPasscode == o.mPasscode;
    }

    @Override
    public int hashCode() {
        // Starts at 17 and, for each field in declaration order, multiplies by 31 and adds the
        // field. Byte and short fields are sign-extended, so a version byte of -1 adds -1, and
        // overflow wraps silently. With every field zero the result is 17 times 31 to the seventh,
        // which wraps to -436995377.
        int r = 17;
        r = 31 * r + this.mVersion;
        r = 31 * r + this.mVendorId;
        r = 31 * r + this.mProductId;
        r = 31 * r + this.mCustomFlow;
        r = 31 * r + this.mDiscoveryCapabilitiesBitmask;
        r = 31 * r + this.mDiscriminator;
        r = 31 * r + this.mPasscode;

        return r;
    }

    @Override
    public String toString() {
        return "MatterSetupPayload{"
                + "mVersion=" + mVersion
                + ",mVendorId=" + mVendorId
                + ",mProductId=" + mProductId
                + ",mCustomFlow=" + mCustomFlow
                + ",mDiscoveryCapabilitiesBitmask=" + mDiscoveryCapabilitiesBitmask
                + ",mDiscriminator=" + mDiscriminator
                + ",mPasscode=" + mPasscode
            + "}";
    }
}
