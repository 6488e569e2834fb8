package com.ixvetix.core;

/**
 * The view state describing which global message(s) should be visible to the
 * user.
 */
public final class GlobalMessageViewState {
    /**
     * The configuration of the global messages
     */
    final String mConfiguration;

    /**
     * The toast descriptor being displayed, if any
     */
    final ToastDescriptor mToastDescriptor;
    /**
     * This is set from the constructor's modalInfoViewState parameter and may be null. equals,
     * hashCode and toString all tolerate null here.
     */
    final ModalInfoViewState mMonitoringJobEndedViewState;

    /**
     * Constructs a GlobalMessageViewState.
     *
     * @param configuration The configuration of the global messages
     * @param toastDescriptor The toast descriptor being displayed, if any
     * @param modalInfoViewState The view state shown when monitoring ended, if any
     */
    public GlobalMessageViewState(String configuration,
                                  ToastDescriptor toastDescriptor,
                                  ModalInfoViewState modalInfoViewState) {
        this.mConfiguration = configuration;
        this.mToastDescriptor = toastDescriptor;
        this.mMonitoringJobEndedViewState = modalInfoViewState;
    }

    public String getConfiguration() {
        return this.mConfiguration;
    }

    public ToastDescriptor getToastDescriptor() {
        return this.mToastDescriptor;
    }

    public ModalInfoViewState getMonitoringJobEndedViewState() {
        return this.mMonitoringJobEndedViewState;
    }

    @Override
    public boolean equals(Object other) {
        // instanceof is false for null, so equals(null) returns false rather than throwing.
        if (!(other instanceof GlobalMessageViewState)) {
            return false;
        }

        GlobalMessageViewState o = (GlobalMessageViewState)other;
        // mConfiguration is dereferenced without a null check, so it must be non-null for equals
        // to work. The two optional fields count as equal when both are null.
        return this.mConfiguration.equals(o.mConfiguration)
                && (this.mToastDescriptor == null && o.mToastDescriptor == null ||
                    this.mToastDescriptor != null && this.mToastDescriptor.equals(o.mToastDescriptor))
                && (this.mMonitoringJobEndedViewState == null && o.mMonitoringJobEndedViewState == null ||
                    this.mMonitoringJobEndedViewState != null &&
                            this.mMonitoringJobEndedViewState.equals(o.mMonitoringJobEndedViewState));
    }

    @Override
    public int hashCode() {
        // Null fields add 0, matching equals. With both optional fields null the result is (527 +
        // configuration hash) * 961, wrapping on int overflow.
        int result = 17;
        result = 31 * result + this.mConfiguration.hashCode();
        result = 31 * result + (this.mToastDescriptor == null ? 0 : this.mToastDescriptor.hashCode());
        result = 31 * result + (this.mMonitoringJobEndedViewState == null ? 0 : this.mMonitoringJobEndedViewState.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "GlobalMessageViewState{" +
                "mConfiguration=" + mConfiguration + "," +
                "mToastDescriptor=" + mToastDescriptor + "," +
                "mMonitoringJobEndedViewState=" + mMonitoringJobEndedViewState +
                "}";
    }
}
