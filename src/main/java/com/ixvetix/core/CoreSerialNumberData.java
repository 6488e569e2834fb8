/*
 * Gathers a robot's id, serial number and SKU, an optional minimum registration date, refurbished,
 * RaaS and Smartcare flags, and a list of CoreSerialHistory entries. Equality and hashing cover
 * every field, and the history list is compared entry by entry through CoreSerialHistory.equals.
 */
package com.ixvetix.core;

import java.util.ArrayList;
import java.util.Date;

public final class CoreSerialNumberData {
    /**
     * Must be non-null, like mSerialNumber, mSku and mSerialHistory, because equals and hashCode
     * call methods on each without a null check.
     */
    final String mRobotId;

    final String mSerialNumber;

    final String mSku;

    /**
     * Optional, like the two boxed flags below; it is a mutable Date compared by Date.equals, so
     * two dates match only at the same millisecond.
     */
    final Date mMinUtcRegDate;

    /**
     * A primitive, so it always has a value, unlike the boxed mIsRaas and mIsSmartcare, which may
     * be null.
     */
    final boolean mIsRefurbished;

    final Boolean mIsRaas;

    final Boolean mIsSmartcare;

    /**
     * The constructor keeps the caller's list reference and the getter returns that same list, so
     * adding to or reordering it later changes the results of equals and hashCode.
     */
    final ArrayList<CoreSerialHistory> mSerialHistory;

    public CoreSerialNumberData(
            String robotId,
            String serialNumber,
            String sku,
            Date minUtcRegDate,
            boolean isRefurbished,
            Boolean isRaas,
            Boolean isSmartcare,
            ArrayList<CoreSerialHistory> serialHistory) {
        mRobotId = robotId;
        mSerialNumber = serialNumber;
        mSku = sku;
        mMinUtcRegDate = minUtcRegDate;
        mIsRefurbished = isRefurbished;
        mIsRaas = isRaas;
        mIsSmartcare = isSmartcare;
        mSerialHistory = serialHistory;
    }

    public String getRobotId() {
        return mRobotId;
    }

    public String getSerialNumber() {
        return mSerialNumber;
    }

    public String getSku() {
        return mSku;
    }

    public Date getMinUtcRegDate() {
        return mMinUtcRegDate;
    }

    public boolean getIsRefurbished() {
        return mIsRefurbished;
    }

    public Boolean getIsRaas() {
        return mIsRaas;
    }

    public Boolean getIsSmartcare() {
        return mIsSmartcare;
    }

    public ArrayList<CoreSerialHistory> getSerialHistory() {
        return mSerialHistory;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CoreSerialNumberData)) {
            return false;
        }
        CoreSerialNumberData other = (CoreSerialNumberData) o;
        return this.mRobotId.equals(other.mRobotId)
            && this.mSerialNumber.equals(other.mSerialNumber)
            && this.mSku.equals(other.mSku)
            && ((mMinUtcRegDate == null && other.mMinUtcRegDate == null)
            || (mMinUtcRegDate != null && mMinUtcRegDate.equals(other.mMinUtcRegDate)))
            && this.mIsRefurbished == other.mIsRefurbished
            && ((mIsRaas == null && other.mIsRaas == null)
            || (mIsRaas != null && mIsRaas.equals(other.mIsRaas)))
            && ((mIsSmartcare == null && other.mIsSmartcare == null)
            || (mIsSmartcare != null && mIsSmartcare.equals(other.mIsSmartcare)))
            && this.mSerialHistory.equals(other.mSerialHistory);
    }

    @Override
    public int hashCode() {
        int h = 17;
        h = h * 31 + mRobotId.hashCode();
        h = h * 31 + mSerialNumber.hashCode();
        h = h * 31 + mSku.hashCode();
        h = h * 31 + (mMinUtcRegDate == null ? 0 : mMinUtcRegDate.hashCode());
        // The primitive flag adds 1 for true and 0 for false.
        h = h * 31 + (mIsRefurbished ? 1 : 0);
        h = h * 31 + (mIsRaas == null ? 0 : mIsRaas.hashCode());
        h = h * 31 + (mIsSmartcare == null ? 0 : mIsSmartcare.hashCode());
        // The list hash depends on entry order and on each entry's CoreSerialHistory.hashCode; an
        // empty list contributes 1.
        h = h * 31 + mSerialHistory.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return "CoreSerialNumberData"
            + "{"
            + "mRobotId=" + mRobotId
            + ","
            + "mSerialNumber=" + mSerialNumber
            + ","
            + "mSku=" + mSku
            + ","
            + "mMinUtcRegDate=" + mMinUtcRegDate
            + ","
            + "mIsRefurbished=" + mIsRefurbished
            + ","
            + "mIsRaas=" + mIsRaas
            + ","
            + "mIsSmartcare=" + mIsSmartcare
            + ","
            + "mSerialHistory=" + mSerialHistory
            + "}";
    }
}
