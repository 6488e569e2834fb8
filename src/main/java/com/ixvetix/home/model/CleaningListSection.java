/*
 * A titled section header among the wet mopping preference rows.
 */
package com.ixvetix.home.model;

/**
 * A header of the wet mopping preferences.
 */
public class CleaningListSection implements ICleaningListItem {
    private final String mTitle;

    public CleaningListSection(String title) {
        mTitle = title;
    }

    public String getTitle() {
        return mTitle;
    }

    @Override
    public int getItemType() {
        // 0 marks a header in ICleaningListItem's numbering.
        return 0;
    }
}
