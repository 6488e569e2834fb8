/*
 * Immutable snapshot of the onboarding screen. It holds a configuration string, an image name, a
 * flow id, an update status, optional remaining minutes and progress, and a progress-bar flag. All
 * seven fields are set once in the constructor. equals and hashCode use all of them, treating the
 * four strings as required and the two boxed numbers as optional.
 */
package com.ixvetix.core;

/**
 *  Represents the current state of Day1Onboarding View Model
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public final class Day1OnboardingViewState {

    // Known values for mConfiguration; callers compare them by string equality, so the exact text
    // matters.
    public static final String LOADING_CONFIGURATION = "Loading";
    public static final String UPDATE_IN_PROGRESS_CONFIGURATION = "UpdateInProgress";
    public static final String UPDATE_COMPLETE_CONFIGURATION = "UpdateComplete";
    public static final String UPDATE_FAILED_CONFIGURATION = "UpdateFailed";
    public static final String UPDATE_IS_FINISHING_CONFIGURATION = "UpdateIsFinishing";
    public static final String OPTING_IN_AQI_LOCATION_CONFIGURATION = "OptingInAqiLocation";
    public static final String CHECK_O_T_A_UPDATES_IN_PROGRESS_CONFIGURATION = "CheckOTAUpdatesInProgress";
    public static final String DOWNLOAD_BUNDLE_IN_PROGRESS_CONFIGURATION = "DownloadBundleInProgress";
    public static final String UPDATE_FAILED_NO_RETRY_CONFIGURATION = "UpdateFailedNoRetry";
    public static final String NO_UPDATE_CONFIGURATION = "NoUpdate";

    final String mConfiguration;
    final String mSetupCompleteImageName;
    final String mFlowId;
    final String mUpdateStatus;
    // Boxed types let null mean "not provided"; equals and hashCode below treat null as a real
    // value.
    final Integer mRemainingUpdateMinutes;
    final Float mUpdateProgress;
    final boolean mShowProgressBar;

    public String getConfiguration() { return mConfiguration; }
    public String getSetupCompleteImageName() { return mSetupCompleteImageName; }
    public String getFlowId() { return mFlowId; }
    public String getUpdateStatus() { return mUpdateStatus; }
    public Integer getRemainingUpdateMinutes() { return mRemainingUpdateMinutes; }
    public Float getUpdateProgress() { return mUpdateProgress; }
    public boolean getShowProgressBar() { return mShowProgressBar; }

    public Day1OnboardingViewState(
        String configuration,
        String setupCompleteImageName,
        String flowId,
        String updateStatus,
        Integer remainingUpdateMinutes,
        Float updateProgress,
        boolean showProgressBar) {
        this.mConfiguration = configuration;
        this.mSetupCompleteImageName = setupCompleteImageName;
        this.mFlowId = flowId;
        this.mUpdateStatus = updateStatus;
        this.mRemainingUpdateMinutes = remainingUpdateMinutes;
        this.mUpdateProgress = updateProgress;
        this.mShowProgressBar = showProgressBar;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Day1OnboardingViewState)) {
            return false;
        }
        Day1OnboardingViewState other = (Day1OnboardingViewState) o;
        // The four strings are dereferenced directly, so equals and hashCode require them to be
        // non-null.
        return this.mConfiguration.equals(other.mConfiguration)
            && this.mSetupCompleteImageName.equals(other.mSetupCompleteImageName)
            && this.mFlowId.equals(other.mFlowId)
            && this.mUpdateStatus.equals(other.mUpdateStatus)
            && ((this.mRemainingUpdateMinutes == null && other.mRemainingUpdateMinutes == null) || (this.mRemainingUpdateMinutes != null && this.mRemainingUpdateMinutes.equals(other.mRemainingUpdateMinutes)))
            && ((this.mUpdateProgress == null && other.mUpdateProgress == null) || (this.mUpdateProgress != null && this.mUpdateProgress.equals(other.mUpdateProgress)))
            && this.mShowProgressBar == other.mShowProgressBar;
    }

    @Override
    public int hashCode() {
        // Folds the fields in the same order equals checks them: start at 17, then multiply by 31
        // and add each field's hash, with 0 for a null number and 1 or 0 for the flag. Equal
        // states therefore hash alike; int overflow simply wraps.
        int h = 17;
        h = h * 31 + this.mConfiguration.hashCode();
        h = h * 31 + this.mSetupCompleteImageName.hashCode();
        h = h * 31 + this.mFlowId.hashCode();
        h = h * 31 + this.mUpdateStatus.hashCode();
        h = h * 31 + ((this.mRemainingUpdateMinutes == null) ? 0 : this.mRemainingUpdateMinutes.hashCode());
        h = h * 31 + ((this.mUpdateProgress == null) ? 0 : this.mUpdateProgress.hashCode());
        h = h * 31 + (this.mShowProgressBar ? 1 : 0);
        return h;
    }

    @Override
    public String toString() {
        // Lists the fields in declaration order; null numbers print as "null".
        return "Day1OnboardingViewState{"
            + "mConfiguration=" + mConfiguration + ","
            + "mSetupCompleteImageName=" + mSetupCompleteImageName + ","
            + "mFlowId=" + mFlowId + ","
            + "mUpdateStatus=" + mUpdateStatus + ","
            + "mRemainingUpdateMinutes=" + mRemainingUpdateMinutes + ","
            + "mUpdateProgress=" + mUpdateProgress + ","
            + "mShowProgressBar=" + mShowProgressBar
            + "}";
    }

}
