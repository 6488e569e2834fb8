/*
 * Holds one fixed QR-code robot setup screen state: a configuration name, normally one of the two
 * constants, plus an optional alert dialog. Equality and hashing go by value.
 */
package com.ixvetix.core;

/**
 * State for QrCodeRobotSetup. Configurations: AppFlipConfiguration and Ready.
 */
public final class QrCodeRobotSetupViewState {
    public final static String APP_FLIP_ALERT_CONFIGURATION = "AppFlipConfiguration";
    public final static String READY_CONFIGURATION = "Ready";

    /*package*/ final String mConfiguration;
    /*package*/ final AlertDialogViewState mAlertDialog;

    /** Constructor. */
    public QrCodeRobotSetupViewState(
        String configuration,
        AlertDialogViewState alertDialog)
    {
        this.mConfiguration = configuration;
        this.mAlertDialog = alertDialog;
    }

    public String getConfiguration() {
        return mConfiguration;
    }

    public AlertDialogViewState getAlertDialog() {
        return mAlertDialog;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof QrCodeRobotSetupViewState))
            return false;
        QrCodeRobotSetupViewState other = (QrCodeRobotSetupViewState)obj;
        // The configuration must be non-null, or this throws NullPointerException. The dialog may
        // be null, and two null dialogs count as equal.
        return mConfiguration.equals(other.mConfiguration) &&
            ((mAlertDialog == null && other.mAlertDialog == null) || (mAlertDialog != null && mAlertDialog.equals(other.mAlertDialog)));
    }

    @Override
    public int hashCode() {
        int hashCode = 17;
        hashCode = hashCode * 31 + mConfiguration.hashCode();
        // With a configuration hash c and no dialog, the result is (17 * 31 + c) * 31 = 16337 +
        // 31c, wrapping on int overflow.
        hashCode = hashCode * 31 + (mAlertDialog == null ? 0 : mAlertDialog.hashCode());
        return hashCode;
    }

    @Override
    public String toString() {
        return "QrCodeRobotSetupViewState{" +
            "mConfiguration=" + mConfiguration + "," +
            "mAlertDialog=" + mAlertDialog + "}";
    }
}
