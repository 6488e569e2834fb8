/*
 * Immutable view state for the household naming page. It holds a configuration string, an optional
 * text input descriptor, and three required localized strings for the title, description and
 * completion button. Fields are fixed at construction and exposed through getters. equals and
 * hashCode cover all five fields in the same order, so states built from equal parts compare equal
 * and hash alike.
 */
package com.ixvetix.core;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Household Naming View State
 */
public final class HouseholdNamingViewState {
    /**
     * These are the three configuration values. The constructor stores any string without checking
     * it against them, and equals compares configurations by content.
     */
    public static final String READY_CONFIGURATION = "Ready";

    public static final String LOADING_CONFIGURATION = "Loading";

    public static final String ERROR_CONFIGURATION = "Error";

    /**
     * Type for this state config and
     * data related to that configuration to display.
     */
    @NotNull
    final String mConfiguration;

    /**
     * Household name text input descriptor
     *
     * Only present if READY_CONFIGURATION configuration
     */
    @Nullable
    final TextInputDescriptor mTextInputDescriptor;

    /**
     * Household naming page title
     */
    @NotNull
    final LocalizedStringDescriptor mHouseholdNamingTitle;

    /**
     * Household naming description
     */
    @NotNull
    final LocalizedStringDescriptor mHouseholdNamingDescription;

    /**
     * Text on the button primarily used to complete the household naming flow.
     */
    @NotNull
    final LocalizedStringDescriptor mHouseholdNamingButtonText;

    public HouseholdNamingViewState(
            @NotNull String configuration,
            @Nullable TextInputDescriptor textInputDescriptor,
            @NotNull LocalizedStringDescriptor householdNamingTitle,
            @NotNull LocalizedStringDescriptor householdNamingDescription,
            @NotNull LocalizedStringDescriptor householdNamingButtonText
    ) {
        // Nothing here ties the text input descriptor to the READY configuration. A caller may
        // pass null or a descriptor with any configuration, and equals compares it either way.
        mConfiguration = configuration;
        mTextInputDescriptor = textInputDescriptor;
        mHouseholdNamingTitle = householdNamingTitle;
        mHouseholdNamingDescription = householdNamingDescription;
        mHouseholdNamingButtonText = householdNamingButtonText;
    }

    @NotNull
    public String getConfiguration() {
        return mConfiguration;
    }

    @Nullable
    public TextInputDescriptor getTextInputDescriptor() {
        return mTextInputDescriptor;
    }

    @NotNull
    public LocalizedStringDescriptor getHouseholdNamingTitle() {
        return mHouseholdNamingTitle;
    }

    @NotNull
    public LocalizedStringDescriptor getHouseholdNamingDescription() {
        return mHouseholdNamingDescription;
    }

    @NotNull
    public LocalizedStringDescriptor getHouseholdNamingButtonText() {
        return mHouseholdNamingButtonText;
    }


    @Override
    public boolean equals(Object o) {
        if (!(o instanceof HouseholdNamingViewState)) {
            return false;
        }
        HouseholdNamingViewState other = (HouseholdNamingViewState)o;
        //noinspection SimplifiableIfStatement
        if (!this.mConfiguration.equals(other.mConfiguration) ||
            (this.mTextInputDescriptor == null && other.mTextInputDescriptor != null) ||
            (this.mTextInputDescriptor != null && !this.mTextInputDescriptor.equals(other.mTextInputDescriptor)) ||
            !this.mHouseholdNamingTitle.equals(other.mHouseholdNamingTitle) ||
            !this.mHouseholdNamingDescription.equals(other.mHouseholdNamingDescription) ||
            !this.mHouseholdNamingButtonText.equals(other.mHouseholdNamingButtonText)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int r = 17;
        r = 31 * r + mConfiguration.hashCode();
        r = 31 * r + (mTextInputDescriptor == null ? 0 : mTextInputDescriptor.hashCode());
        r = 31 * r + mHouseholdNamingTitle.hashCode();
        r = 31 * r + mHouseholdNamingDescription.hashCode();
        // The button text term is added last, with no further multiply. Two states that differ
        // only in button text therefore produce hashes that differ by exactly the difference
        // between the two button text hashes, modulo 2^32.
        r = 31 * r + mHouseholdNamingButtonText.hashCode();
        return r;
    }

    @Override
    public String toString() {
        String r = "HouseholdNamingViewState{";
        r += "mConfiguration=" + mConfiguration + ",";
        r += "mTextInputDescriptor=" + mTextInputDescriptor + ",";
        r += "mHouseholdNamingTitle=" + mHouseholdNamingTitle + ",";
        r += "mHouseholdNamingDescription=" + mHouseholdNamingDescription + ",";
        r += "mHouseholdNamingButtonText=" + mHouseholdNamingButtonText + "";
        return r + "}";
    }
}
