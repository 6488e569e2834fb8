/*
 * Immutable state of a picks list: a configuration string, the list of PPFPickItem values, and its
 * title and description texts, with value-based equals, hashCode and toString.
 */
package com.ixvetix.core;

import java.util.ArrayList;

public final class PPFPicksViewState {
    /**
     * These are values offered for mConfiguration; the constructor accepts any string, and equals
     * matches case-sensitively.
     */
    public static final String LOADING_CONFIGURATION = "Loading";

    public static final String READY_CONFIGURATION = "Ready";

    public static final String ERROR_CONFIGURATION = "Error";

    final String mConfiguration;
    
    /**
     * Holds the caller's list itself and the getter returns it, so adding or removing items later
     * changes this state's equality and hash.
     */
    final ArrayList<PPFPickItem> mPicks;
    
    final String mPicksTitleText;
    
    final String mPicksDescriptionText;

    public PPFPicksViewState(
        String configuration,
        ArrayList<PPFPickItem> picks,
        String picksTitleText,
        String picksDescriptionText) {
        this.mConfiguration = configuration;
        this.mPicks = picks;
        this.mPicksTitleText = picksTitleText;
        this.mPicksDescriptionText = picksDescriptionText;
    }

    public String getConfiguration() {
        return mConfiguration;
    }

    public ArrayList<PPFPickItem> getPicks() {
        return mPicks;
    }

    public String getPicksTitleText() {
        return mPicksTitleText;
    }

    public String getPicksDescriptionText() {
        return mPicksDescriptionText;
    }

    @Override
    public boolean equals(Object o) {
        if(!(o instanceof PPFPicksViewState))
            return false;

        PPFPicksViewState other = (PPFPicksViewState) o;

        // All four fields are dereferenced, so none may be null; the picks are compared element by
        // element in order using PPFPickItem.equals.
        return this.mConfiguration.equals(other.mConfiguration) &&
                this.mPicks.equals(other.mPicks) &&
                this.mPicksTitleText.equals(other.mPicksTitleText) &&
                this.mPicksDescriptionText.equals(other.mPicksDescriptionText);
    }

    @Override
    public int hashCode() {
        int __hash_result = 17;
        __hash_result = 31 * __hash_result + mConfiguration.hashCode();
        // ArrayList.hashCode combines element hashes in order, so an empty list contributes 1, and
        // two lists with the same items in another order usually hash differently.
        __hash_result = 31 * __hash_result + mPicks.hashCode();
        __hash_result = 31 * __hash_result + mPicksTitleText.hashCode();
        __hash_result = 31 * __hash_result + mPicksDescriptionText.hashCode();
        return __hash_result;
    }

    @Override
    public String toString() {
        return "PPFPicksViewState{" +
            "mConfiguration=" + mConfiguration +
            "," + "mPicks=" + mPicks +
            "," + "mPicksTitleText=" + mPicksTitleText +
            "," + "mPicksDescriptionText=" + mPicksDescriptionText +
            "}";
    }
}
