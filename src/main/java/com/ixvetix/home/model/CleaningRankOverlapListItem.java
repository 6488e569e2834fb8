/*
 * A selectable rank overlap row: its title and description are fixed, and its checked state can
 * change.
 */
package com.ixvetix.home.model;

/**
 * A rank overlap choice of the wet mopping preferences.
 */
public class CleaningRankOverlapListItem implements ICleaningListItem {
    private final String mTitle;
    private final String mDescription;
    /**
     * Starts unchecked until setChecked is called.
     */
    private boolean mChecked;

    public CleaningRankOverlapListItem(String title, String description) {
        mTitle = title;
        mDescription = description;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDescription() {
        return mDescription;
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setChecked(boolean checked) {
        mChecked = checked;
    }

    @Override
    public int getItemType() {
        // 1 marks a rank overlap choice in ICleaningListItem's numbering.
        return 1;
    }
}
