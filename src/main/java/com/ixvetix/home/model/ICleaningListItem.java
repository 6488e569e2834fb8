package com.ixvetix.home.model;

/**
 * A row of the wet mopping preferences: 0 a header, 1 a rank overlap choice, 2 the pad wetness.
 */
public interface ICleaningListItem {
    int getItemType();
}
