/*
 * Immutable value holding an id, a title, an optional body and a selected flag, with value-based
 * equals, hashCode and toString so instances can be compared or used as hash keys. mUid and mTitle
 * must be non-null because equals and hashCode call methods on them; only mBody may be null.
 */
package com.ixvetix.core;

/**
 * Models a value of a single selection card element.
 */
public final class SingleSelectionValue {
    final String mUid;

    final LocalizedStringDescriptor mTitle;

    final LocalizedStringDescriptor mBody;

    final boolean mIsSelected;

    public SingleSelectionValue(
            String uid,
            LocalizedStringDescriptor title,
            LocalizedStringDescriptor body,
            boolean isSelected) {
        this.mUid = uid;
        this.mTitle = title;
        this.mBody = body;
        this.mIsSelected = isSelected;
    }

    public String getUid() {
        return mUid;
    }

    public LocalizedStringDescriptor getTitle() {
        return mTitle;
    }

    public LocalizedStringDescriptor getBody() {
        return mBody;
    }

    /**
     * Returns true if this element is currently selected.
     */
    public boolean getIsSelected() {
        return mIsSelected;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof SingleSelectionValue)) {
            return false;
        }
        SingleSelectionValue other = (SingleSelectionValue)o;
        // Returns false for null or any other type through instanceof; mBody counts as equal when
        // both sides are null, which matches hashCode mapping a null body to 0.
        return this.mUid.equals(other.mUid)
            && this.mTitle.equals(other.mTitle)
            && ((this.mBody == null && other.mBody == null) || (this.mBody != null && this.mBody.equals(other.mBody)))
            && this.mIsSelected == other.mIsSelected
            ;
    }

    @Override
    public int hashCode() {
        // Folds each field as hash*31+part starting from 17; the flag adds 1 or 0 last, so two
        // values that differ only in selection have hashes exactly 1 apart.
        int hash = 17;
        hash = hash * 31 + mUid.hashCode();
        hash = hash * 31 + mTitle.hashCode();
        hash = hash * 31 + (mBody == null ? 0 : mBody.hashCode());
        hash = hash * 31 + (mIsSelected ? 1 : 0);
        return hash;
    }

    @Override
    public String toString() {
        StringBuilder stringRepresentation = new StringBuilder()
            .append("SingleSelectionValue")
            .append("{")
            .append("mUid=")
            .append(this.mUid)
            .append(",")
            .append("mTitle=")
            .append(this.mTitle)
            .append(",")
            .append("mBody=")
            .append(this.mBody)
            .append(",")
            .append("mIsSelected=")
            .append(this.mIsSelected)
            .append("}")
            ;
        return stringRepresentation.toString();
    }
}
