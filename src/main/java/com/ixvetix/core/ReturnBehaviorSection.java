/*
 * Groups a numeric index, an optional title id and a list of ReturnBehaviorListItem into one
 * section. equals compares the index numerically, the title null-aware, and the list with
 * ArrayList.equals, which checks size and then each element in order through
 * ReturnBehaviorListItem.equals. hashCode folds the same three fields in the same order.
 */
package com.ixvetix.core;

import java.util.ArrayList;

// Return-behavior-specific section containing a section index, section title,
// and list of return-behavior-specific list items.
@SuppressWarnings("UnusedDeclaration")
public final class ReturnBehaviorSection {
    
    final int mSectionIndex;

    final String mTitleId;

    /**
     * Stored and returned as the same reference, with no copy. Adding or removing items later
     * changes equals and hashCode, so a section held in a hash-based collection must keep its list
     * unchanged. Must be non-null.
     */
    final ArrayList<ReturnBehaviorListItem> mReturnBehaviorList;

    public ReturnBehaviorSection(
            int sectionIndex,
            String titleId,
            ArrayList<ReturnBehaviorListItem> returnBehaviorList) {
        this.mSectionIndex = sectionIndex;
        this.mTitleId = titleId;
        this.mReturnBehaviorList = returnBehaviorList;
    }

    public int getSectionIndex() {
        return mSectionIndex;
    }

    public String getTitleId() {
        return mTitleId;
    }

    public ArrayList<ReturnBehaviorListItem> getReturnBehaviorList() {
        return mReturnBehaviorList;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ReturnBehaviorSection)) {
            return false;
        }
        ReturnBehaviorSection other = (ReturnBehaviorSection) obj;

        return this.mSectionIndex == other.mSectionIndex && ((this.mTitleId == null && other.mTitleId == null) || (this.mTitleId != null && this.mTitleId.equals(other.mTitleId))) && this.mReturnBehaviorList.equals(other.mReturnBehaviorList);
    }

    @Override
    public int hashCode() {
        int h = 17;
        // The int index is added directly. For example, index 2 with a null title and an empty
        // list gives 31·17+2 = 529, then 31·529+0 = 16399, then 31·16399+1 = 508370, since an
        // empty list hashes to 1.
        h = 31 * h + this.mSectionIndex;

        h = 31 * h + (this.mTitleId == null ? 0 : this.mTitleId.hashCode());

        h = 31 * h + this.mReturnBehaviorList.hashCode();

        return h;
    }

    @Override
    public String toString() {
        return "ReturnBehaviorSection{" +
            "mSectionIndex=" + mSectionIndex + "," +
            "mTitleId=" + mTitleId + "," +
            "mReturnBehaviorList=" + mReturnBehaviorList + "}";
    }
}
