/*
 * Immutable screen state holding a configuration string (Loading or Ready), a title, info text and
 * button title, a list of options, and a privacy policy title and URL. equals, hashCode and
 * toString cover all seven fields in constructor order.
 */
package com.ixvetix.core;

import java.util.ArrayList;

/**
 * Represents the view state for the Privacy options screen
 **/
public final class PrivacyOptionsViewState {
    /**
     * equals matches configurations by string content, so compare getConfiguration() against these
     * constants with equals rather than ==.
     */
    public static final String LOADING_CONFIGURATION = "Loading";

    public static final String READY_CONFIGURATION = "Ready";
    /**
     * equals and hashCode dereference every field without a null check, so all seven must be
     * non-null for those methods to work.
     */
    final String mConfiguration;
    final String mTitle;
    final String mInfoText;
    final String mInfoButtonTitle;
    final ArrayList<String> mOptions;
    final String mPrivacyPolicyTitle;
    final String mPrivacyPolicyUrl;

    /**
     * param configuration
     *     One of Loading, Ready
     **/
    public PrivacyOptionsViewState(
            String configuration,
            String title,
            String informationText,
            String informationButtonTitle,
            ArrayList<String> options,
            String privacyPolicyTitle,
            String privacyPolicyUrl) {
        this.mConfiguration = configuration;
        this.mTitle = title;
        // The constructor parameters informationText and informationButtonTitle are stored in the
        // shorter-named mInfoText and mInfoButtonTitle fields, which the getters read.
        this.mInfoText = informationText;
        this.mInfoButtonTitle = informationButtonTitle;
        // The option list is stored by reference, so later changes to the caller's list change
        // this object's equality and hash.
        this.mOptions = options;
        this.mPrivacyPolicyTitle = privacyPolicyTitle;
        this.mPrivacyPolicyUrl = privacyPolicyUrl;
    }

    /**
     * One of Loading, Ready
     **/
    public String getConfiguration() {
        return mConfiguration;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getInfoText() {
        return mInfoText;
    }

    public String getInfoButtonTitle() {
        return mInfoButtonTitle;
    }

    public ArrayList<String> getOptions() {
        return mOptions;
    }

    public String getPrivacyPolicyTitle() {
        return mPrivacyPolicyTitle;
    }

    public String getPrivacyPolicyUrl() {
        return mPrivacyPolicyUrl;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof PrivacyOptionsViewState)) {
            return false;
        }
        PrivacyOptionsViewState other = (PrivacyOptionsViewState) o;
        // Option lists match only with equal strings in the same order, so two states listing the
        // same options differently are unequal.
        return this.mConfiguration.equals(other.mConfiguration)
                && this.mTitle.equals(other.mTitle)
                && this.mInfoText.equals(other.mInfoText)
                && this.mInfoButtonTitle.equals(other.mInfoButtonTitle)
                && this.mOptions.equals(other.mOptions)
                && this.mPrivacyPolicyTitle.equals(other.mPrivacyPolicyTitle)
                && this.mPrivacyPolicyUrl.equals(other.mPrivacyPolicyUrl);
    }

    @Override
    public int hashCode() {
        int ret = 17;
        // Each step multiplies by 31 before adding the next field, so swapping two field values
        // usually changes the hash.
        ret = 31 * ret + this.mConfiguration.hashCode();
        ret = 31 * ret + this.mTitle.hashCode();
        ret = 31 * ret + this.mInfoText.hashCode();
        ret = 31 * ret + this.mInfoButtonTitle.hashCode();
        ret = 31 * ret + this.mOptions.hashCode();
        ret = 31 * ret + this.mPrivacyPolicyTitle.hashCode();
        ret = 31 * ret + this.mPrivacyPolicyUrl.hashCode();
        return ret;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("PrivacyOptionsViewState");
        sb.append("{mConfiguration=").append(mConfiguration);
        sb.append(",mTitle=").append(mTitle);
        sb.append(",mInfoText=").append(mInfoText);
        sb.append(",mInfoButtonTitle=").append(mInfoButtonTitle);
        sb.append(",mOptions=").append(mOptions);
        sb.append(",mPrivacyPolicyTitle=").append(mPrivacyPolicyTitle);
        sb.append(",mPrivacyPolicyUrl=").append(mPrivacyPolicyUrl);
        sb.append("}");
        return sb.toString();
    }
}
