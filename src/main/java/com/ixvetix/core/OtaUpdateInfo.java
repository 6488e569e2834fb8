/*
 * Immutable value holding an update state and an optional Integer, with equals, hashCode and
 * toString built from both fields.
 */
package com.ixvetix.core;

public final class OtaUpdateInfo {
    
    final OtaUpdateState mStatus;
    
    final Integer mData;

    public OtaUpdateInfo(
        OtaUpdateState status,
        Integer data) {
        this.mStatus = status;
        this.mData = data;
    }

    public OtaUpdateState getStatus() {
        return mStatus;
    }

    public Integer getData() {
        return mData;
    }

    @Override
    public boolean equals(Object o) {
        if(!(o instanceof OtaUpdateInfo))
            return false;

        OtaUpdateInfo other = (OtaUpdateInfo) o;

        // The state is compared by reference and the Integer by equals, with two null values
        // counting as equal.
        return this.mStatus == other.mStatus &&
                (this.mData == null ? other.mData == null : this.mData.equals(other.mData));
    }

    @Override
    public int hashCode() {
        int __hash_result = 17;
        // A null state throws here, while null data adds 0; with state hash h and no data the
        // result is 31 * (527 + h) = 16337 + 31h.
        __hash_result = 31 * __hash_result + mStatus.hashCode();
        __hash_result = 31 * __hash_result + (mData == null ? 0 : mData.hashCode());
        return __hash_result;
    }

    @Override
    public String toString() {
        return "OtaUpdateInfo{" +
            "mStatus=" + mStatus +
            "," + "mData=" + mData +
            "}";
    }
}
