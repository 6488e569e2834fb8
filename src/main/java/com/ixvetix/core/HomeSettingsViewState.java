package com.ixvetix.core;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;

/**
 * Home Settings activity UI state.
 *
 * Represents state to be pushed to the UI for rendering.
 *
 */
public final class HomeSettingsViewState {
    /**
     * Unlike the other view states here, the fields lack null annotations. The constructor still
     * takes all three as non-null, and equals and hashCode dereference them.
     */
    public static final String READY_CONFIGURATION = "Ready";

    public static final String LOADING_CONFIGURATION = "Loading";

    /**
     * Type for this state config with
     * data related to that configuration to display.
     * Depending on the change, some view state fields
     * may experience no change at all.
     */
    final String mConfiguration;

    /**
     * Localized textId to lookup for the page's title.
     */
    final String mHeaderTitleId;

    /**
     * Integrations preference list.
     *
     * Only present if READY_CONFIGURATION config
     */
    final ArrayList<TitleDescriptionListItem> mIntegrationsList;

    /**
     * The list is kept by reference, not copied, so later changes to it show up in this state.
     */
    public HomeSettingsViewState(
            @NotNull String configuration,
            @NotNull String headerTitleId,
            @NotNull ArrayList<TitleDescriptionListItem> integrationsList
    ) {
        mConfiguration = configuration;
        mHeaderTitleId = headerTitleId;
        mIntegrationsList = integrationsList;
    }

    @NotNull
    public String getConfiguration() {
        return mConfiguration;
    }

    @NotNull
    public String getHeaderTitleId() {
        return mHeaderTitleId;
    }

    /**
     * Returns the stored list itself. Mutating it changes this state's equals and hashCode.
     */
    @NotNull
    public ArrayList<TitleDescriptionListItem> getIntegrationsList() {
        return mIntegrationsList;
    }


    /**
     * List equality is element by element and in order, so the same items reordered make the
     * states unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof HomeSettingsViewState)) {
            return false;
        }
        HomeSettingsViewState other = (HomeSettingsViewState)o;
        //noinspection SimplifiableIfStatement
        if (!this.mConfiguration.equals(other.mConfiguration) ||
            !this.mHeaderTitleId.equals(other.mHeaderTitleId) ||
            !this.mIntegrationsList.equals(other.mIntegrationsList)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int r = 17;
        r = 31 * r + mConfiguration.hashCode();
        r = 31 * r + mHeaderTitleId.hashCode();
        r = 31 * r + mIntegrationsList.hashCode();
        return r;
    }

    @Override
    public String toString() {
        String r = "HomeSettingsViewState{";
        r += "mConfiguration=" + mConfiguration + ",";
        r += "mHeaderTitleId=" + mHeaderTitleId + ",";
        r += "mIntegrationsList=" + mIntegrationsList + "";
        return r + "}";
    }
}
