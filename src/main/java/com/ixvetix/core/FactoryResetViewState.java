package com.ixvetix.core;

/**
 * View state for the factory reset screen(s).
 */
public final class FactoryResetViewState {
    /**
     * Raw configuration value used to identify when the view should present a loading state.
     */
    public static final String LOADING_CONFIGURATION = "Loading";

    /**
     * Raw configuration value used to identify when the view should present the primary UI content state.
     */
    public static final String READY_CONFIGURATION = "Ready";

    /**
     * Raw configuration value used to identify when the view should present a state backed by a modal dialog.
     */
    public static final String DIALOG_CONFIGURATION = "Dialog";

    /**
     * Configuration value used to uniquely identify the factory reset screen configuration when it should be
     * presented.
     */
    final String mConfiguration;

    /**
     * Text used/displayed when factory reset is currently unavailable
     */
    final LocalizedStringDescriptor mResetUnavailableText;

    /**
     * Any pushed alert dialog
     */
    final AlertDialogViewState mAlertDialog;

    /**
     * Constructor.
     */
    public FactoryResetViewState(String configuration, LocalizedStringDescriptor resetUnavailableText, AlertDialogViewState alertDialog) {
        // configuration should be one of LOADING, READY or DIALOG and must be non-null, because
        // equals and hashCode dereference it. resetUnavailableText and alertDialog may be null.
        mConfiguration = configuration;
        mResetUnavailableText = resetUnavailableText;
        mAlertDialog = alertDialog;
    }

    /**
     * Configuration value used to uniquely identify the factory reset screen configuration when it should be
     * presented.
     */
    public String getConfiguration() {
        return mConfiguration;
    }

    /**
     * Text used/displayed when factory reset is currently unavailable
     */
    public LocalizedStringDescriptor getResetUnavailableText() {
        return mResetUnavailableText;
    }

    /**
     * Any pushed alert dialog
     */
    public AlertDialogViewState getAlertDialog() {
        return mAlertDialog;
    }

    /**
     * Indicates whether the object's values equal another's values.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof FactoryResetViewState)) {
            return false;
        }

        FactoryResetViewState other = (FactoryResetViewState) o;
        // Nullable fields match when both are null or when both are non-null and equal. Only
        // configuration is required on both sides.
        return mConfiguration.equals(other.mConfiguration) &&
            ((mResetUnavailableText == null && other.mResetUnavailableText == null) || (mResetUnavailableText != null && mResetUnavailableText.equals(other.mResetUnavailableText))) &&
            ((mAlertDialog == null && other.mAlertDialog == null) || (mAlertDialog != null && mAlertDialog.equals(other.mAlertDialog)))
        ;
    }

    /**
     * Computes a hash code for the object.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 17;

        result = prime * result + mConfiguration.hashCode();
        // Null contributes 0 here, matching the null handling in equals so that equal states
        // always hash alike.
        result = prime * result + (mResetUnavailableText == null ? 0 : mResetUnavailableText.hashCode());
        result = prime * result + (mAlertDialog == null ? 0 : mAlertDialog.hashCode());

        return result;
    }

    /**
     * Returns a string representation of the object.
     */
    @Override
    public String toString() {
        return "FactoryResetViewState" +
            "{mConfiguration=" + mConfiguration +
            ",mResetUnavailableText=" + mResetUnavailableText +
            ",mAlertDialog=" + mAlertDialog +
            "}";
    }
}
