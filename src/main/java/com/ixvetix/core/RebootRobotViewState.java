/*
 * Carries one fixed reboot screen state: a configuration name, a title, a description and an
 * optional alert dialog. All four fields are compared and hashed by value.
 */
package com.ixvetix.core;

/**
 * State for RebootRobot. It has three configurations: Loading, Ready and AlertDialog.
 */
public final class RebootRobotViewState {
    public final static String ALERT_DIALOG_CONFIGURATION = "AlertDialog";

    /**
     * Loading and Ready join AlertDialog above as the configuration names this class offers. The
     * constructor does not check that the configuration is one of them.
     */
    public final static String LOADING_CONFIGURATION = "Loading";
    public final static String READY_CONFIGURATION = "Ready";

    /*package*/ final String mConfiguration;

    /*package*/ final String mTitleText;
    /*package*/ final String mDescriptionText;
    /*package*/ final AlertDialogViewState mAlertDialog;

    /** Constructor. */
    public RebootRobotViewState(
        String configuration,
        String titleText,
        String descriptionText,
        AlertDialogViewState alertDialog)
    {
        this.mConfiguration = configuration;
        this.mTitleText = titleText;
        this.mDescriptionText = descriptionText;
        this.mAlertDialog = alertDialog;
    }

    public String getConfiguration() {
        return mConfiguration;
    }

    /** Title String*/
    public String getTitleText() {
        return mTitleText;
    }

    /** The description to be shown on the view*/
    public String getDescriptionText() {
        return mDescriptionText;
    }

    public AlertDialogViewState getAlertDialog() {
        return mAlertDialog;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof RebootRobotViewState))
            return false;
        RebootRobotViewState other = (RebootRobotViewState)obj;
        // Configuration, title and description are compared with equals called on this object's
        // fields, so a null in any of them throws NullPointerException. Only the dialog tolerates
        // null. The field order matches hashCode, so equal states hash alike.
        return mConfiguration.equals(other.mConfiguration) &&
            mTitleText.equals(other.mTitleText) &&
            mDescriptionText.equals(other.mDescriptionText) &&
            ((mAlertDialog == null && other.mAlertDialog == null) || (mAlertDialog != null && mAlertDialog.equals(other.mAlertDialog)));
    }

    @Override
    public int hashCode() {
        int hashCode = 17;
        hashCode = hashCode * 31 + mConfiguration.hashCode();
        hashCode = hashCode * 31 + mTitleText.hashCode();
        hashCode = hashCode * 31 + mDescriptionText.hashCode();
        // Each step multiplies by 31 before adding the next field, so swapping the title and
        // description texts gives a different hash. A null dialog adds 0.
        hashCode = hashCode * 31 + (mAlertDialog == null ? 0 : mAlertDialog.hashCode());
        return hashCode;
    }

    @Override
    public String toString() {
        return "RebootRobotViewState{" +
            "mConfiguration=" + mConfiguration + "," +
            "mTitleText=" + mTitleText + "," +
            "mDescriptionText=" + mDescriptionText + "," +
            "mAlertDialog=" + mAlertDialog + "}";
    }
}
