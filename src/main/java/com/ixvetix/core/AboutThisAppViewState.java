package com.ixvetix.core;

/**
 * Defines the presentation model that contains the properties for the view to render the state.
 */
public final class AboutThisAppViewState {
    /**
     * equals compares configuration with String.equals rather than ==, so an equal string built
     * elsewhere still matches these values.
     */
    public static final String LOADING_CONFIGURATION = "Loading";
    public static final String ERROR_CONFIGURATION = "Error";
    public static final String READY_CONFIGURATION = "Ready";

    final String mConfiguration;
    final LocalizedStringDescriptor mTitleText;
    final LocalizedStringDescriptor mAboutText;
    final LocalizedStringDescriptor mVersionText;
    final ResourceDescriptor mLogoIcon;
    final LocalizedStringDescriptor mCopyrightNoticesText;

    public AboutThisAppViewState(final String configuration,
                                 final LocalizedStringDescriptor titleText,
                                 final LocalizedStringDescriptor aboutText,
                                 final LocalizedStringDescriptor versionText,
                                 final ResourceDescriptor logoIcon,
                                 final LocalizedStringDescriptor copyrightNoticesText) {
        mConfiguration = configuration;
        mTitleText = titleText;
        mAboutText = aboutText;
        mVersionText = versionText;
        mLogoIcon = logoIcon;
        mCopyrightNoticesText = copyrightNoticesText;
    }

    public String getConfiguration() {
        return mConfiguration;
    }

    public LocalizedStringDescriptor getTitleText() {
        return mTitleText;
    }

    public LocalizedStringDescriptor getAboutText() {
        return mAboutText;
    }

    public LocalizedStringDescriptor getVersionText() {
        return mVersionText;
    }

    public ResourceDescriptor getLogoIcon() {
        return mLogoIcon;
    }

    public LocalizedStringDescriptor getCopyrightNoticesText() {
        return mCopyrightNoticesText;
    }

    @Override
    public boolean equals(final Object object) {
        if (object instanceof AboutThisAppViewState == false) {
            return false;
        }

        final AboutThisAppViewState aboutThisAppViewState = (AboutThisAppViewState) object;

        return mConfiguration.equals(aboutThisAppViewState.mConfiguration) &&
            mTitleText.equals(aboutThisAppViewState.mTitleText) &&
            mAboutText.equals(aboutThisAppViewState.mAboutText) &&
            mVersionText.equals(aboutThisAppViewState.mVersionText) &&
            mLogoIcon.equals(aboutThisAppViewState.mLogoIcon) &&
            (mCopyrightNoticesText == null && aboutThisAppViewState.mCopyrightNoticesText == null ||
                mCopyrightNoticesText != null && mCopyrightNoticesText.equals(aboutThisAppViewState.mCopyrightNoticesText));
    }

    @Override
    public int hashCode() {
        int hashCode = 17;

        hashCode = 31 * hashCode + mConfiguration.hashCode();
        hashCode = 31 * hashCode + mTitleText.hashCode();
        hashCode = 31 * hashCode + mAboutText.hashCode();
        hashCode = 31 * hashCode + mVersionText.hashCode();
        hashCode = 31 * hashCode + mLogoIcon.hashCode();
        hashCode = 31 * hashCode + (mCopyrightNoticesText == null ? 0 : mCopyrightNoticesText.hashCode());

        return hashCode;
    }

    @Override
    public String toString() {
        return "AboutThisAppViewState{" +
                "mConfiguration=" + mConfiguration + "," +
                "mTitleText=" + mTitleText + "," +
                "mAboutText=" + mAboutText + "," +
                "mVersionText=" + mVersionText + "," +
                "mLogoIcon=" + mLogoIcon + "," +
                "mCopyrightNoticesText=" + mCopyrightNoticesText +
        "}";
    }
}
