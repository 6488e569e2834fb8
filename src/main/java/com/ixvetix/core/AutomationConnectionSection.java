/*
 * Immutable group of connection list items under one title id, with an int section index; equals
 * and hashCode compare all three fields and require the title id and list to be non-null on this
 * object.
 */
package com.ixvetix.core;

import java.util.ArrayList;

public final class AutomationConnectionSection {
    /*package*/ final int mSectionIndex;
    /*package*/ final String mTitleId;
    /*package*/ final ArrayList<AutomationConnectionListItem> mConnectionList;

    public AutomationConnectionSection(
        int sectionIndex,
        String titleId,
        ArrayList<AutomationConnectionListItem> connectionList) {
        mSectionIndex = sectionIndex;
        mTitleId = titleId;
        mConnectionList = connectionList;
    }

    public int getSectionIndex() { return mSectionIndex; }

    public String getTitleId() { return mTitleId; }

    public ArrayList<AutomationConnectionListItem> getConnectionList() { return mConnectionList; }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof AutomationConnectionSection)) {
            return false;
        }
        AutomationConnectionSection rhs = (AutomationConnectionSection) o;
        // List comparison is ordered, so the same items in another order make two sections
        // unequal.
        return mSectionIndex == rhs.mSectionIndex && mTitleId.equals(rhs.mTitleId) && mConnectionList.equals(rhs.mConnectionList);
    }

    @Override
    public int hashCode() {
        int[] state = new int[] { 17, 0 };
        // Worked example: section index 2 gives 17*31 + 2 = 529, then the title id's hash and the
        // list's hash are each folded in as 31 * h + value.
        AddHashInt(state, mSectionIndex);
        AddHashInt(state, mTitleId.hashCode());
        AddHashInt(state, mConnectionList.hashCode());
        return state[0];
    }

    @Override
    public String toString() {
        return "AutomationConnectionSection{"
            + "mSectionIndex=" + mSectionIndex
            + ",mTitleId=" + mTitleId
            + ",mConnectionList=" + mConnectionList
            + "}";
    }

    private static void AddHashInt(int[] state, int hash) {
        state[0] = 31 * state[0] + hash;
    }

}
