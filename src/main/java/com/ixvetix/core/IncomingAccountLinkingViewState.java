/*
 * Immutable state of an incoming account-linking screen: a configuration phase, eight further
 * strings for the profile image, user email, switch-account link, title, description, header image
 * and the two button texts, and a flag telling whether an update is in progress. Unlike the other
 * screen states, the title and description are plain strings rather than localized descriptors.
 * Every field takes part in equals, hashCode and toString.
 */
package com.ixvetix.core;

final public class IncomingAccountLinkingViewState {

    /**
     * Names callers can pass as the configuration; the constructor accepts any string.
     */
    public static final String LOADING_CONFIGURATION = "Loading";
    public static final String READY_CONFIGURATION = "Ready";

    final String mConfiguration;
    final String mProfileImageId;
    final String mUserEmailText;
    final String mSwitchAccountLinkTextId;
    final String mViewTitle;
    final String mViewDescription;
    final String mViewHeaderImageId;
    final String mLinkButtonTextId;
    final String mCancelButtonTextId;
    /**
     * Primitive flag, so it needs no null handling and compares with ==.
     */
    final boolean mIsUpdateInProgress;

    public IncomingAccountLinkingViewState(
        String configuration,
        String profileImageId,
        String userEmailText,
        String switchAccountLinkTextId,
        String viewTitle,
        String viewDescription,
        String viewHeaderImageId,
        String linkButtonTextId,
        String cancelButtonTextId,
        boolean isUpdateInProgress) {

        // Fields are stored as passed, with no checks; a null only surfaces later, when equals or
        // hashCode dereferences it.
        mConfiguration = configuration;
        mProfileImageId = profileImageId;
        mUserEmailText = userEmailText;
        mSwitchAccountLinkTextId = switchAccountLinkTextId;
        mViewTitle = viewTitle;
        mViewDescription = viewDescription;
        mViewHeaderImageId = viewHeaderImageId;
        mLinkButtonTextId = linkButtonTextId;
        mCancelButtonTextId = cancelButtonTextId;
        mIsUpdateInProgress = isUpdateInProgress;
    }

    public String getConfiguration() {
        return mConfiguration;
    }

    public String getProfileImageId() {
        return mProfileImageId;
    }

    public String getUserEmailText() {
        return mUserEmailText;
    }

    public String getSwitchAccountLinkTextId() {
        return mSwitchAccountLinkTextId;
    }

    public String getViewTitle() {
        return mViewTitle;
    }

    public String getViewDescription() {
        return mViewDescription;
    }

    public String getViewHeaderImageId() {
        return mViewHeaderImageId;
    }

    public String getLinkButtonTextId() {
        return mLinkButtonTextId;
    }

    public String getCancelButtonTextId() {
        return mCancelButtonTextId;
    }

    public boolean getIsUpdateInProgress() {
        return mIsUpdateInProgress;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof IncomingAccountLinkingViewState)) {
            return false;
        }

        IncomingAccountLinkingViewState that = (IncomingAccountLinkingViewState) obj;
        // All nine string fields are dereferenced, so each must be non-null; the chain stops at
        // the first mismatch and checks the flag last.
        return this.mConfiguration.equals(that.mConfiguration) &&
            this.mProfileImageId.equals(that.mProfileImageId) &&
            this.mUserEmailText.equals(that.mUserEmailText) &&
            this.mSwitchAccountLinkTextId.equals(that.mSwitchAccountLinkTextId) &&
            this.mViewTitle.equals(that.mViewTitle) &&
            this.mViewDescription.equals(that.mViewDescription) &&
            this.mViewHeaderImageId.equals(that.mViewHeaderImageId) &&
            this.mLinkButtonTextId.equals(that.mLinkButtonTextId) &&
            this.mCancelButtonTextId.equals(that.mCancelButtonTextId) &&
            this.mIsUpdateInProgress == that.mIsUpdateInProgress;
    }

    @Override
    public int hashCode() {
        int hashCode = 17;
        hashCode = hashCode * 31 + mConfiguration.hashCode();
        hashCode = hashCode * 31 + mProfileImageId.hashCode();
        hashCode = hashCode * 31 + mUserEmailText.hashCode();
        hashCode = hashCode * 31 + mSwitchAccountLinkTextId.hashCode();
        hashCode = hashCode * 31 + mViewTitle.hashCode();
        hashCode = hashCode * 31 + mViewDescription.hashCode();
        hashCode = hashCode * 31 + mViewHeaderImageId.hashCode();
        hashCode = hashCode * 31 + mLinkButtonTextId.hashCode();
        hashCode = hashCode * 31 + mCancelButtonTextId.hashCode();
        // The configuration's hash ends up multiplied by 31 nine times, so every field affects the
        // result; flipping only the flag changes the hash by exactly 1.
        hashCode = hashCode * 31 + (mIsUpdateInProgress ? 1 : 0);
        return hashCode;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        // Emits fields in declaration order, separated by commas with no spaces, and prints null
        // strings as "null".
        sb.append("IncomingAccountLinkingViewState{")
            .append("mConfiguration=").append(mConfiguration).append(",")
            .append("mProfileImageId=").append(mProfileImageId).append(",")
            .append("mUserEmailText=").append(mUserEmailText).append(",")
            .append("mSwitchAccountLinkTextId=").append(mSwitchAccountLinkTextId).append(",")
            .append("mViewTitle=").append(mViewTitle).append(",")
            .append("mViewDescription=").append(mViewDescription).append(",")
            .append("mViewHeaderImageId=").append(mViewHeaderImageId).append(",")
            .append("mLinkButtonTextId=").append(mLinkButtonTextId).append(",")
            .append("mCancelButtonTextId=").append(mCancelButtonTextId).append(",")
            .append("mIsUpdateInProgress=").append(mIsUpdateInProgress)
            .append("}");
        return sb.toString();
    }
}
