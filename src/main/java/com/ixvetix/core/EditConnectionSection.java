/*
 * Immutable section of an edit-connection screen: an int index, a title id string and the ordered
 * list of rows it contains, with value equality over all three.
 */
package com.ixvetix.core;

import java.util.ArrayList;

public final class EditConnectionSection {
    public EditConnectionSection(
            /*package*/ int mSectionIndex,
            /*package*/ String mTitleId,
            /*package*/ ArrayList<EditConnectionListItem> mEditConnectionList) {
        // The list is kept by reference, so rows added to it later appear in this section and
        // change its equals and hashCode.
        this.mSectionIndex = mSectionIndex;
        this.mTitleId = mTitleId;
        this.mEditConnectionList = mEditConnectionList;
    }

    public int getSectionIndex() {
        return mSectionIndex;
    }
    final int mSectionIndex;

    public String getTitleId() {
        return mTitleId;
    }
    final String mTitleId;

    public ArrayList<EditConnectionListItem> getEditConnectionList() {
        return mEditConnectionList;
    }
    final ArrayList<EditConnectionListItem> mEditConnectionList;

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof EditConnectionSection)) return false;
        EditConnectionSection other = (EditConnectionSection) obj;
        // The index takes part in equality, so the same title and rows at a different index make a
        // different section.
        if (((mSectionIndex == other.mSectionIndex))
            && mTitleId.equals(other.mTitleId)
            && mEditConnectionList.equals(other.mEditConnectionList)) return true;
        return false;
    }
    @Override
    public int hashCode() {
        int tmp = 17;
        // Example: index 1 gives 31*17+1 = 528 before the title hash is folded in.
        tmp = 31 * tmp + mSectionIndex;
        tmp = 31 * tmp + mTitleId.hashCode();
        tmp = 31 * tmp + mEditConnectionList.hashCode();
        return tmp;
    }
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("EditConnectionSection{");
        sb.append("mSectionIndex=");
        sb.append(mSectionIndex);
        sb.append(',');
        sb.append("mTitleId=");
        sb.append(mTitleId);
        sb.append(',');
        sb.append("mEditConnectionList=");
        sb.append(mEditConnectionList);
        sb.append('}');
        return sb.toString();
    }
}
