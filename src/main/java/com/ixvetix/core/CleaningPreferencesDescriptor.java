/*
 * Immutable description of one cleaning preference: its uid, an optional boxed toggle state, the
 * list of allowed value uids and the selected value. equals, hashCode and toString use all four
 * fields. Of these, only the uid must be non-null for equals and hashCode to work.
 */
package com.ixvetix.core;

import java.util.ArrayList;

/**
 * Descriptor of a cleaning preference, its possible values and its current selection.
 */
public final class CleaningPreferencesDescriptor {

    final String mUid;

    final Boolean mToggleState;

    /**
     * The list is stored as the reference passed in, and the getter returns that same reference.
     * Any change made through either side therefore shows in this object's equality and hash.
     */
    final ArrayList<String> mValueUIDs;

    final String mSelectedValue;

    public CleaningPreferencesDescriptor(String uid,
                                         Boolean toggleState,
                                         ArrayList<String> valueUIDs,
                                         String selectedValue) {
        this.mUid = uid;
        this.mToggleState = toggleState;
        this.mValueUIDs = valueUIDs;
        this.mSelectedValue = selectedValue;
    }

    public String getUid() {
        return mUid;
    }

    public Boolean getToggleState() {
        return mToggleState;
    }

    public ArrayList<String> getValueUIDs() {
        return mValueUIDs;
    }

    public String getSelectedValue() {
        return mSelectedValue;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CleaningPreferencesDescriptor)) {
            return false;
        }
        CleaningPreferencesDescriptor other = (CleaningPreferencesDescriptor) o;
        // Each nullable field matches when both sides are null or both are equal. The value list
        // is compared element by element in order, so ["a","b"] and ["b","a"] are not equal.
        return this.mUid.equals(other.mUid)
                && (this.mToggleState == null && other.mToggleState == null
                    || this.mToggleState != null && this.mToggleState.equals(other.mToggleState))
                && (this.mValueUIDs == null && other.mValueUIDs == null
                    || this.mValueUIDs != null && this.mValueUIDs.equals(other.mValueUIDs))
                && (this.mSelectedValue == null && other.mSelectedValue == null
                    || this.mSelectedValue != null && this.mSelectedValue.equals(other.mSelectedValue));
    }

    @Override
    public int hashCode() {
        int h = 17;
        h = h * 31 + mUid.hashCode();
        // A null field adds 0. Otherwise Boolean.hashCode adds 1231 for true and 1237 for false.
        h = h * 31 + (mToggleState == null ? 0 : mToggleState.hashCode());
        h = h * 31 + (mValueUIDs == null ? 0 : mValueUIDs.hashCode());
        h = h * 31 + (mSelectedValue == null ? 0 : mSelectedValue.hashCode());
        return h;
    }

    @Override
    public String toString() {
        return "CleaningPreferencesDescriptor{"
                + "mUid=" + mUid + ","
                + "mToggleState=" + mToggleState + ","
                + "mValueUIDs=" + mValueUIDs + ","
                + "mSelectedValue=" + mSelectedValue
                + "}";
    }
}
