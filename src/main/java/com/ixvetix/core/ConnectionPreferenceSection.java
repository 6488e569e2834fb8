/*
 * Holds one titled group of connection preference rows, with all fields final and set by the
 * constructor. There is no equals or hashCode override, so two sections are equal only when they
 * are the same object.
 */
package com.ixvetix.core;

import java.util.ArrayList;

/**
 * One titled group of connection preference rows at a given section index.
 */
public final class ConnectionPreferenceSection {
    /*package*/ final int mSectionIndex;
    /*package*/ final String mTitleId;
    /*package*/ final ArrayList<ConnectionPreferenceListItem> mConnectionPreferenceList;

    public ConnectionPreferenceSection(
        int sectionIndex,
        String titleId,
        ArrayList<ConnectionPreferenceListItem> connectionPreferenceList) {
        mSectionIndex = sectionIndex;
        mTitleId = titleId;
        mConnectionPreferenceList = connectionPreferenceList;
    }

    public int getSectionIndex() { return mSectionIndex; }

    public String getTitleId() { return mTitleId; }

    /**
     * Returns the stored list itself, not a copy.
     */
    public ArrayList<ConnectionPreferenceListItem> getConnectionPreferenceList() { return mConnectionPreferenceList; }
}
