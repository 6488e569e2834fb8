/*
 * Immutable pair of Priority values, one held as the OTA priority and one as the provisioning
 * priority, with value-style equality, hashing and text output.
 */
package com.ixvetix.core;

public final class OTAPriorities {
    /*package*/ final Priority mOtaPriority;
    /*package*/ final Priority mProvisioningPriority;

    public OTAPriorities(
            Priority otaPriority,
            Priority provisioningPriority) {
        this.mOtaPriority = otaPriority;
        this.mProvisioningPriority = provisioningPriority;
    }

    public Priority getOtaPriority() {
        return mOtaPriority;
    }

    public Priority getProvisioningPriority() {
        return mProvisioningPriority;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof OTAPriorities)) {
            return false;
        }
        OTAPriorities other = (OTAPriorities) o;
        // Fields are compared with ==, by identity, so equality holds only when both objects hold
        // the very same Priority instances; null fields are accepted here.
        return this.mOtaPriority == other.mOtaPriority
                && this.mProvisioningPriority == other.mProvisioningPriority;
    }

    @Override
    public int hashCode() {
        int hashCode = 17;
        // Unlike equals, this dereferences both fields, so a null priority throws
        // NullPointerException here.
        hashCode = hashCode * 31 + this.mOtaPriority.hashCode();
        hashCode = hashCode * 31 + this.mProvisioningPriority.hashCode();
        return hashCode;
    }

    @Override
    public String toString() {
        return "OTAPriorities{"
                + "mOtaPriority=" + mOtaPriority + ","
                + "mProvisioningPriority=" + mProvisioningPriority
                + "}";
    }
}
