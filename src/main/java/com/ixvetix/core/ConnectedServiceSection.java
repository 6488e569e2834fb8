/*
 * Holds one titled section of the connected services list: an index, a title resource id and the
 * row items. All fields are final and are set only by the constructor.
 */
package com.ixvetix.core;

import java.util.ArrayList;

/** ConnectedServiceSection record. */
public final class ConnectedServiceSection {
    /*package*/ final int mSectionIndex;
    /*package*/ final String mTitleId;
    /*package*/ final ArrayList<ConnectedServiceListItem> mConnectedServiceList;

    public ConnectedServiceSection(
            int sectionIndex,
            String titleId,
            ArrayList<ConnectedServiceListItem> connectedServiceList) {
        this.mSectionIndex = sectionIndex;
        this.mTitleId = titleId;
        this.mConnectedServiceList = connectedServiceList;
    }

    public int getSectionIndex() {
        return mSectionIndex;
    }

    public String getTitleId() {
        return mTitleId;
    }

    /**
     * Returns the stored list itself, not a copy, so edits made through it change this section and
     * its equals and hash results.
     */
    public ArrayList<ConnectedServiceListItem> getConnectedServiceList() {
        return mConnectedServiceList;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ConnectedServiceSection)) {
            return false;
        }
        ConnectedServiceSection other = (ConnectedServiceSection) obj;
        // Equality rests on the title id and the item list only, so sections that differ just in
        // index compare equal. ArrayList.equals matches items pairwise in order.
        return ((this.mTitleId == null && other.mTitleId == null) || (this.mTitleId != null && this.mTitleId.equals(other.mTitleId))) &&
                ((this.mConnectedServiceList == null && other.mConnectedServiceList == null) || (this.mConnectedServiceList != null && this.mConnectedServiceList.equals(other.mConnectedServiceList)));
    }

    @Override
    public int hashCode() {
        int hash = 17;
        // With both fields null the hash is 17 × 31 × 31 = 16337.
        hash = hash * 31 + (mTitleId == null ? 0 : mTitleId.hashCode());
        hash = hash * 31 + (mConnectedServiceList == null ? 0 : mConnectedServiceList.hashCode());
        return hash;
    }

    @Override
    public String toString() {
        return "ConnectedServiceSection{" +
                "mTitleId=" + mTitleId + "," +
                "mConnectedServiceList=" + mConnectedServiceList +
                "}";
    }
}
