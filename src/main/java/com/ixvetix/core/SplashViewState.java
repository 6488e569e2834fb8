/*
 * Holds one snapshot of the splash screen in final fields: a configuration string, a download URL,
 * an optional alert dialog, an activity-indicator flag and an optional error code. Equality,
 * hashing and printing are all based on these values. The string constants name configuration
 * values and navigation keys, but the constructor does not check the configuration against them.
 */
package com.ixvetix.core;

/**
 * Splash View State.
 */
public final class SplashViewState {
    /**
     * Configuration of the view.
     */
    final String mConfiguration;
    /**
     * Url to download the app.
     */
    final String mDownloadAppUrl;
    /**
     * Represents the state of alert dialog currently displayed by application.
     */
    final AlertDialogViewState mAlertDialog;
    /**
     * Hint to display the activity indicator control.
     */
    final boolean mShowActivityIndicator;
    /**
     * Error code.
     */
    final Integer mErrorCode;
    /**
     * No argument is validated; configuration and downloadAppUrl must be non-null for equals and
     * hashCode to work, while _alertDialog and errorCode may be null.
     */
    public SplashViewState(String configuration,String downloadAppUrl,AlertDialogViewState _alertDialog,boolean showActivityIndicator,Integer errorCode) {
        this.mConfiguration = configuration;
        this.mDownloadAppUrl = downloadAppUrl;
        this.mAlertDialog = _alertDialog;
        this.mShowActivityIndicator = showActivityIndicator;
        // errorCode is a boxed Integer, so the absence of a code can be stored as null, distinct
        // from any numeric code.
        this.mErrorCode = errorCode;
    }

    public static final String LOADING_CONFIGURATION = "Loading";

    public static final String NEW_APP_VERSION_AVAILABLE_CONFIGURATION = "NewAppVersionAvailable";

    public static final String NEW_APP_VERSION_REQUIRED_CONFIGURATION = "NewAppVersionRequired";

    public static final String INTERNET_NOT_AVAILABLE_CONFIGURATION = "InternetNotAvailable";

    public static final String SERVICE_NOT_AVAILABLE_CONFIGURATION = "ServiceNotAvailable";

    public static final String CONNECTED_TO_SOFT_AP_CONFIGURATION = "ConnectedToSoftAp";

    public static final String NAVIGATION_KEY_ROBOTS = "robots";

    public static final String NAVIGATION_KEY_NUMBER_OF_ACCOUNTS = "numberOfAccounts";

    public static final String NAVIGATION_KEY_EXISTING_USER = "existingUser";


    /**
     * The configuration of the view.
     */
    public String getConfiguration() {
        return mConfiguration;
    }

    /**
     * Url to download the app.
     */
    public String getDownloadAppUrl() {
        return mDownloadAppUrl;
    }

    /**
     * Represents the state of alert dialog currently displayed by application.
     */
    public AlertDialogViewState getAlertDialog() {
        return mAlertDialog;
    }

    /**
     * Hint to display the activity indicator control.
     */
    public boolean getShowActivityIndicator() {
        return mShowActivityIndicator;
    }

    /**
     * Error code.
     */
    public Integer getErrorCode() {
        return mErrorCode;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof SplashViewState)) {
            return false;
        }
        SplashViewState other = (SplashViewState) o;
        // A nullable field counts as equal when both sides are null, or when this side is non-null
        // and its equals returns true. errorCode is compared with equals rather than ==, because
        // == on two Integer objects compares references.
        return this.mConfiguration.equals(other.mConfiguration) && this.mDownloadAppUrl.equals(other.mDownloadAppUrl) && ((this.mAlertDialog == null && other.mAlertDialog == null) || (this.mAlertDialog != null && this.mAlertDialog.equals(other.mAlertDialog))) && this.mShowActivityIndicator == other.mShowActivityIndicator && ((this.mErrorCode == null && other.mErrorCode == null) || (this.mErrorCode != null && this.mErrorCode.equals(other.mErrorCode)));
    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order as hash = hash * 31 + part, letting int overflow
        // wrap; null contributes 0 and true contributes 1. Two states that differ only in
        // showActivityIndicator therefore differ by 31, modulo int wrap-around, because that part
        // is multiplied by 31 once more when errorCode is added.
        int __hash = 17;
        __hash = __hash * 31 + this.mConfiguration.hashCode();
        __hash = __hash * 31 + this.mDownloadAppUrl.hashCode();
        __hash = __hash * 31 + (this.mAlertDialog == null ? 0 : this.mAlertDialog.hashCode());
        __hash = __hash * 31 + (this.mShowActivityIndicator ? 1 : 0);
        __hash = __hash * 31 + (this.mErrorCode == null ? 0 : this.mErrorCode.hashCode());
        return __hash;
    }

    @Override
    public String toString() {
        // Null fields such as a missing alert dialog or error code print as "null" through string
        // concatenation.
        return "SplashViewState{" +
            "mConfiguration=" + mConfiguration +
            "," + "mDownloadAppUrl=" + mDownloadAppUrl +
            "," + "mAlertDialog=" + mAlertDialog +
            "," + "mShowActivityIndicator=" + mShowActivityIndicator +
            "," + "mErrorCode=" + mErrorCode +
        "}";
    }
}
