package com.ixvetix.core;

import java.util.ArrayList;

/**
 * Status content descriptor
 */
public final class StatusContentDescriptor {
    /**
     * Short text message
     */
    final LocalizedStringDescriptor mStatusText;

    /**
     * Verbose version of the short text message used for accessibility apps
     */
    final LocalizedStringDescriptor mStatusAccessibilityText;

    /**
     * Longer text message
     */
    final LocalizedStringDescriptor mDetailedText;

    /**
     * Error meta data
     */
    final LocalizedStringDescriptor mMetaText;

    /**
     * High level description of the robot's current operation
     */
    final LocalizedStringDescriptor mOverviewText;

    /**
     * Help content ID
     *
     * If this is not a null or empty string identifies the help content to display when the user taps the "Help" button
     */
    final String mHelpContentId;

    /**
     * Text to display on link button
     */
    final LocalizedStringDescriptor mLinkButtonText;

    /**
     * Troubleshooting flow ID
     *
     * If this is not a null or empty string identifies the troubleshooting flow to run when the user taps the "Troubleshooting" button
     */
    final String mTroubleshootingFlowId;

    /**
     * Mission time text to be displayed on the status cell
     */
    final LocalizedStringDescriptor mMissionTimeText;

    /**
     * List of visual media descriptors that any corresponding logic can use.
     */
    final ArrayList<StatusVisualMediaDescriptor> mVisualMedia;

    /**
     * Indicates whether or not to show the Pause button
     */
    final ActionStatus mPause;

    /**
     * Indicates whether or not to show the Resume button
     */
    final ActionStatus mResume;

    /**
     * Indicates whether or not to show the Send Home button
     */
    final ActionStatus mSendHome;

    /**
     * Indicates whether or not to show the Empty Bin button
     */
    final ActionStatus mEmptyBin;

    /**
     * Indicates whether or not to show the Refill Tank button
     */
    final ActionStatus mRefillTank;

    /**
     * Indicates whether or not to show the Pad Wash button
     */
    final ActionStatus mPadWash;

    /**
     * Indicates whether or not to show the Stop Pad Dry button
     */
    final ActionStatus mStopPadDry;

    /**
     * Indicates whether or not to show the Locate button
     */
    final ActionStatus mLocate;

    /**
     * Indicates whether or not to show the End Now button
     */
    final ActionStatus mEndNow;

    /**
     * Indicates whether or not to show the Reboot button
     */
    final ActionStatus mReboot;

    /**
     * Indicates whether or not to show the End Stream button
     */
    final ActionStatus mEndStream;
    
    /**
     * Indicates whether or not to show the Show Stream button
     */
    final ActionStatus mShowStream;

    /**
     * Indicates whether or not to show the Skip button
     */
    final ActionStatus mSkip;

    /**
     * Indicates whether or not to show the Drive button
     */
    final ActionStatus mDrive;

    /**
     * Indicates whether or not to show the Troubleshooting button
     */
    final ActionStatus mTroubleshooting;
    
    /**
     * Indicates whether or not to show the Dock Self Clean button
     */
    final ActionStatus mDockSelfClean;

    /**
     * Initializes a new instance of @ref StatusContentDescriptor with the specified values
     */
    public StatusContentDescriptor(
            LocalizedStringDescriptor statusText,
            LocalizedStringDescriptor statusAccessibilityText,
            LocalizedStringDescriptor detailedText,
            LocalizedStringDescriptor metaText,
            LocalizedStringDescriptor overviewText,
            String helpContentId,
            LocalizedStringDescriptor linkButtonText,
            String troubleshootingFlowId,
            LocalizedStringDescriptor missionTimeText,
            ArrayList<StatusVisualMediaDescriptor> visualMedia,
            ActionStatus pause,
            ActionStatus resume,
            ActionStatus sendHome,
            ActionStatus emptyBin,
            ActionStatus refillTank,
            ActionStatus padWash,
            ActionStatus stopPadDry,
            ActionStatus locate,
            ActionStatus endNow,
            ActionStatus reboot,
            ActionStatus endStream,
            ActionStatus showStream,
            ActionStatus skip,
            ActionStatus drive,
            ActionStatus troubleshooting,
            ActionStatus dockSelfClean) {
        // Every argument is stored as given, with no checks or copies. The text fields, both ID
        // strings and the visual media list may be null. Each ActionStatus must be non-null,
        // because hashCode calls hashCode on them without a null check.
        this.mStatusText = statusText;
        this.mStatusAccessibilityText = statusAccessibilityText;
        this.mDetailedText = detailedText;
        this.mMetaText = metaText;
        this.mOverviewText = overviewText;
        this.mHelpContentId = helpContentId;
        this.mLinkButtonText = linkButtonText;
        this.mTroubleshootingFlowId = troubleshootingFlowId;
        this.mMissionTimeText = missionTimeText;
        // The list is kept by reference, not copied. A caller that later changes it also changes
        // what this descriptor returns, compares equal to and hashes to.
        this.mVisualMedia = visualMedia;
        this.mPause = pause;
        this.mResume = resume;
        this.mSendHome = sendHome;
        this.mEmptyBin = emptyBin;
        this.mRefillTank = refillTank;
        this.mPadWash = padWash;
        this.mStopPadDry = stopPadDry;
        this.mLocate = locate;
        this.mEndNow = endNow;
        this.mReboot = reboot;
        this.mEndStream = endStream;
        this.mShowStream = showStream;
        this.mSkip = skip;
        this.mDrive = drive;
        this.mTroubleshooting = troubleshooting;
        this.mDockSelfClean = dockSelfClean;
    }

    /**
     * Short text message
     */
    public LocalizedStringDescriptor getStatusText() {
        return this.mStatusText;
    }

    /**
     * Verbose version of the short text message used for accessibility apps
     */
    public LocalizedStringDescriptor getStatusAccessibilityText() {
        return this.mStatusAccessibilityText;
    }

    /**
     * Longer text message
     */
    public LocalizedStringDescriptor getDetailedText() {
        return this.mDetailedText;
    }

    /**
     * Error meta data
     */
    public LocalizedStringDescriptor getMetaText() {
        return this.mMetaText;
    }

    /**
     * High level description of the robot's current operation
     */
    public LocalizedStringDescriptor getOverviewText() {
        return this.mOverviewText;
    }

    /**
     * Help content ID
     *
     * If this is not a null or empty string identifies the help content to display when the user taps the "Help" button
     */
    public String getHelpContentId() {
        return this.mHelpContentId;
    }

    /**
     * Text to display on link button
     */
    public LocalizedStringDescriptor getLinkButtonText() {
        return this.mLinkButtonText;
    }

    /**
     * Troubleshooting flow ID
     *
     * If this is not a null or empty string identifies the troubleshooting flow to run when the user taps the "Troubleshooting" button
     */
    public String getTroubleshootingFlowId() {
        return this.mTroubleshootingFlowId;
    }

    /**
     * Mission time text to be displayed on the status cell
     */
    public LocalizedStringDescriptor getMissionTimeText() {
        return this.mMissionTimeText;
    }

    /**
     * List of visual media descriptors that any corresponding logic can use.
     */
    public ArrayList<StatusVisualMediaDescriptor> getVisualMedia() {
        // Returns the stored list itself, not a copy. Adding or removing items changes this
        // descriptor's equality and hash. A descriptor held as a key in a hash-based collection
        // would then be filed under a stale hash.
        return this.mVisualMedia;
    }

    /**
     * Indicates whether or not to show the Pause button
     */
    public ActionStatus getPause() {
        return this.mPause;
    }

    /**
     * Indicates whether or not to show the Resume button
     */
    public ActionStatus getResume() {
        return this.mResume;
    }

    /**
     * Indicates whether or not to show the Send Home button
     */
    public ActionStatus getSendHome() {
        return this.mSendHome;
    }

    /**
     * Indicates whether or not to show the Empty Bin button
     */
    public ActionStatus getEmptyBin() {
        return this.mEmptyBin;
    }

    /**
     * Indicates whether or not to show the Refill Tank button
     */
    public ActionStatus getRefillTank() {
        return this.mRefillTank;
    }

    /**
     * Indicates whether or not to show the Pad Wash button
     */
    public ActionStatus getPadWash() {
        return this.mPadWash;
    }

    /**
     * Indicates whether or not to show the Stop Pad Dry button
     */
    public ActionStatus getStopPadDry() {
        return this.mStopPadDry;
    }

    /**
     * Indicates whether or not to show the Locate button
     */
    public ActionStatus getLocate() {
        return this.mLocate;
    }

    /**
     * Indicates whether or not to show the End Now button
     */
    public ActionStatus getEndNow() {
        return this.mEndNow;
    }

    /**
     * Indicates whether or not to show the Reboot button
     */
    public ActionStatus getReboot() {
        return this.mReboot;
    }

    /**
     * Indicates whether or not to show the End Stream button
     */
    public ActionStatus getEndStream() {
        return this.mEndStream;
    }

    /**
     * Indicates whether or not to show the Show Stream button
     */
    public ActionStatus getShowStream() {
        return this.mShowStream;
    }

    /**
     * Indicates whether or not to show the Skip button
     */
    public ActionStatus getSkip() {
        return this.mSkip;
    }

    /**
     * Indicates whether or not to show the Drive button
     */
    public ActionStatus getDrive() {
        return this.mDrive;
    }

    /**
     * Indicates whether or not to show the Troubleshooting button
     */
    public ActionStatus getTroubleshooting() {
        return this.mTroubleshooting;
    }

    /**
     * Indicates whether or not to show the Dock Self Clean button
     */
    public ActionStatus getDockSelfClean() {
        return this.mDockSelfClean;
    }

    /**
     * Two descriptors are equal only when all twenty-six fields match. The class is final, so the
     * instanceof test rejects every other type as well as null.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof StatusContentDescriptor)) {
            return false;
        }

        // Safe cast: the instanceof test above has already excluded every other type.
        StatusContentDescriptor other = (StatusContentDescriptor) obj;

        // A nullable field matches when both sides are null, or both are non-null and equal by
        // equals. A null on one side only never matches. The visual media lists use list equality,
        // which is order-sensitive: the same items in a different order are unequal. The
        // ActionStatus fields after them are compared with ==, so they match only when both sides
        // hold the same instance.
        return  (this.mStatusText == null && other.mStatusText == null || this.mStatusText != null && this.mStatusText.equals(other.mStatusText))
                &&  (this.mStatusAccessibilityText == null && other.mStatusAccessibilityText == null || this.mStatusAccessibilityText != null && this.mStatusAccessibilityText.equals(other.mStatusAccessibilityText))
                &&  (this.mDetailedText == null && other.mDetailedText == null || this.mDetailedText != null && this.mDetailedText.equals(other.mDetailedText))
                &&  (this.mMetaText == null && other.mMetaText == null || this.mMetaText != null && this.mMetaText.equals(other.mMetaText))
                &&  (this.mOverviewText == null && other.mOverviewText == null || this.mOverviewText != null && this.mOverviewText.equals(other.mOverviewText))
                &&  (this.mHelpContentId == null && other.mHelpContentId == null || this.mHelpContentId != null && this.mHelpContentId.equals(other.mHelpContentId))
                &&  (this.mLinkButtonText == null && other.mLinkButtonText == null || this.mLinkButtonText != null && this.mLinkButtonText.equals(other.mLinkButtonText))
                &&  (this.mTroubleshootingFlowId == null && other.mTroubleshootingFlowId == null || this.mTroubleshootingFlowId != null && this.mTroubleshootingFlowId.equals(other.mTroubleshootingFlowId))
                &&  (this.mMissionTimeText == null && other.mMissionTimeText == null || this.mMissionTimeText != null && this.mMissionTimeText.equals(other.mMissionTimeText))
                &&  (this.mVisualMedia == null && other.mVisualMedia == null || this.mVisualMedia != null && this.mVisualMedia.equals(other.mVisualMedia))
                && this.mPause == other.mPause
                && this.mResume == other.mResume
                && this.mSendHome == other.mSendHome
                && this.mEmptyBin == other.mEmptyBin
                && this.mRefillTank == other.mRefillTank
                && this.mPadWash == other.mPadWash
                && this.mStopPadDry == other.mStopPadDry
                && this.mLocate == other.mLocate
                && this.mEndNow == other.mEndNow
                && this.mReboot == other.mReboot
                && this.mEndStream == other.mEndStream
                && this.mShowStream == other.mShowStream
                && this.mSkip == other.mSkip
                && this.mDrive == other.mDrive
                && this.mTroubleshooting == other.mTroubleshooting
                && this.mDockSelfClean == other.mDockSelfClean;
    }

    /**
     * Must use the same set of fields as equals. A field added to or removed from one method has
     * to be added to or removed from the other, or equal descriptors could hash differently.
     */
    @Override
    public int hashCode() {
        // Each step multiplies the running value by 31 and adds the next field's hash, with a null
        // field adding 0. For example, with mStatusText null the first step gives 31 * 17 + 0 =
        // 527. Overflow wraps in int arithmetic, which is harmless for a hash.
        int result = 17;
        result = 31 * result + ((this.mStatusText == null) ? 0 : this.mStatusText.hashCode());
        result = 31 * result + ((this.mStatusAccessibilityText == null) ? 0 : this.mStatusAccessibilityText.hashCode());
        result = 31 * result + ((this.mDetailedText == null) ? 0 : this.mDetailedText.hashCode());
        result = 31 * result + ((this.mMetaText == null) ? 0 : this.mMetaText.hashCode());
        result = 31 * result + ((this.mOverviewText == null) ? 0 : this.mOverviewText.hashCode());
        result = 31 * result + ((this.mHelpContentId == null) ? 0 : this.mHelpContentId.hashCode());
        result = 31 * result + ((this.mLinkButtonText == null) ? 0 : this.mLinkButtonText.hashCode());
        result = 31 * result + ((this.mTroubleshootingFlowId == null) ? 0 : this.mTroubleshootingFlowId.hashCode());
        result = 31 * result + ((this.mMissionTimeText == null) ? 0 : this.mMissionTimeText.hashCode());
        result = 31 * result + ((this.mVisualMedia == null) ? 0 : this.mVisualMedia.hashCode());
        // From here on there is no null check. A descriptor built with any null ActionStatus
        // throws NullPointerException when hashed.
        result = 31 * result + this.mPause.hashCode();
        result = 31 * result + this.mResume.hashCode();
        result = 31 * result + this.mSendHome.hashCode();
        result = 31 * result + this.mEmptyBin.hashCode();
        result = 31 * result + this.mRefillTank.hashCode();
        result = 31 * result + this.mPadWash.hashCode();
        result = 31 * result + this.mStopPadDry.hashCode();
        result = 31 * result + this.mLocate.hashCode();
        result = 31 * result + this.mEndNow.hashCode();
        result = 31 * result + this.mReboot.hashCode();
        result = 31 * result + this.mEndStream.hashCode();
        result = 31 * result + this.mShowStream.hashCode();
        result = 31 * result + this.mSkip.hashCode();
        result = 31 * result + this.mDrive.hashCode();
        result = 31 * result + this.mTroubleshooting.hashCode();
        result = 31 * result + this.mDockSelfClean.hashCode();
        return result;
    }

    /**
     * String concatenation prints a null field as "null". The list prints through its own
     * toString, which lists each media descriptor in order.
     */
    @Override
    public String toString() {
        return "StatusContentDescriptor{"
                + "mStatusText=" + this.mStatusText
                + ",mStatusAccessibilityText=" + this.mStatusAccessibilityText
                + ",mDetailedText=" + this.mDetailedText
                + ",mMetaText=" + this.mMetaText
                + ",mOverviewText=" + this.mOverviewText
                + ",mHelpContentId=" + this.mHelpContentId
                + ",mLinkButtonText=" + this.mLinkButtonText
                + ",mTroubleshootingFlowId=" + this.mTroubleshootingFlowId
                + ",mMissionTimeText=" + this.mMissionTimeText
                + ",mVisualMedia=" + this.mVisualMedia
                + ",mPause=" + this.mPause
                + ",mResume=" + this.mResume
                + ",mSendHome=" + this.mSendHome
                + ",mEmptyBin=" + this.mEmptyBin
                + ",mRefillTank=" + this.mRefillTank
                + ",mPadWash=" + this.mPadWash
                + ",mStopPadDry=" + this.mStopPadDry
                + ",mLocate=" + this.mLocate
                + ",mEndNow=" + this.mEndNow
                + ",mReboot=" + this.mReboot
                + ",mEndStream=" + this.mEndStream
                + ",mShowStream=" + this.mShowStream
                + ",mSkip=" + this.mSkip
                + ",mDrive=" + this.mDrive
                + ",mTroubleshooting=" + this.mTroubleshooting
                + ",mDockSelfClean=" + this.mDockSelfClean
                + "}";
    }
}
