package com.ixvetix.core;

/**
 * View state for the email verification screen.
 */
public final class EmailVerificationViewState {
    /**
     * Raw configuration value used to uniquely identify the initial email verification screen configuration.
     */
    public static final String INITIAL_CONFIGURATION = "Initial";

    /**
     * Raw configuration value used to uniquely identify the email verification screen configuration when sending a
     * verification email.
     */
    public static final String SENDING_EMAIL_CONFIGURATION = "SendingEmail";

    /**
     * Raw configuration value used to uniquely identify the email verification screen configuration when verifying a
     * code.
     */
    public static final String VERIFYING_CODE_CONFIGURATION = "VerifyingCode";

    /**
     * Raw configuration value used to uniquely identify the email verification screen configuration when entering a
     * verification code.
     */
    public static final String ENTER_CODE_CONFIGURATION = "EnterCode";

    /**
     * Configuration value used to uniquely identify the email verification screen configuration when it should be
     * presented.
     */
    final String mConfiguration;

    /** Strings */
    final EmailVerificationStrings mStrings;

    /**
     * Indicates whether code entry is invalid
     */
    final boolean mIsCodeInvalid;

    /**
     * Indicates whether a new code can be sent
     */
    final boolean mCanSendNewCode;

    /**
     * Indicates whether the email-send banner is visible.
     */
    final boolean mIsSendCodeBannerVisible;

    /** Current alert dialog */
    final AlertDialogViewState mAlertDialog;

    /**
     * Constructor.
     */
    public EmailVerificationViewState(String configuration, EmailVerificationStrings strings, boolean isCodeInvalid, boolean canSendNewCode, boolean isSendCodeBannerVisible, AlertDialogViewState alertDialog) {
        // configuration is expected to be one of the four *_CONFIGURATION constants and must be
        // non-null, because equals and hashCode dereference it. strings and alertDialog may be
        // null.
        mConfiguration = configuration;
        mStrings = strings;
        mIsCodeInvalid = isCodeInvalid;
        mCanSendNewCode = canSendNewCode;
        mIsSendCodeBannerVisible = isSendCodeBannerVisible;
        mAlertDialog = alertDialog;
    }

    /**
     * Configuration value used to uniquely identify the email verification screen configuration when it should be
     * presented.
     */
    public String getConfiguration() {
        return mConfiguration;
    }

    /**
     * Strings
     */
    public EmailVerificationStrings getStrings() {
        return mStrings;
    }

    /**
     * Indicates whether code entry is invalid
     */
    public boolean getIsCodeInvalid() {
        return mIsCodeInvalid;
    }

    /**
     * Indicates whether a new code can be sent
     */
    public boolean getCanSendNewCode() {
        return mCanSendNewCode;
    }

    /**
     * Indicates whether the email-send banner is visible.
     */
    public boolean getIsSendCodeBannerVisible() {
        return mIsSendCodeBannerVisible;
    }

    /**
     * Current alert dialog
     */
    public AlertDialogViewState getAlertDialog() {
        return mAlertDialog;
    }

    /**
     * Indicates whether the object's values equal another's values.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof EmailVerificationViewState)) {
            return false;
        }

        EmailVerificationViewState other = (EmailVerificationViewState) o;
        // configuration is compared by value, so a string equal to a constant matches even if it
        // is a different instance. For strings and alertDialog, two nulls are equal and null never
        // equals a non-null value.
        return mConfiguration.equals(other.mConfiguration) &&
            ((mStrings == null && other.mStrings == null) || (mStrings != null && mStrings.equals(other.mStrings))) &&
            mIsCodeInvalid == other.mIsCodeInvalid &&
            mCanSendNewCode == other.mCanSendNewCode &&
            mIsSendCodeBannerVisible == other.mIsSendCodeBannerVisible &&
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
        // A null field contributes 0, which keeps the hash consistent with the null-tolerant
        // equals.
        result = prime * result + (mStrings == null ? 0 : mStrings.hashCode());
        // Booleans contribute 1 or 0. Example: starting from 17, a true flag alone gives 31 * 17 +
        // 1 = 528.
        result = prime * result + (mIsCodeInvalid ? 1 : 0);
        result = prime * result + (mCanSendNewCode ? 1 : 0);
        result = prime * result + (mIsSendCodeBannerVisible ? 1 : 0);
        result = prime * result + (mAlertDialog == null ? 0 : mAlertDialog.hashCode());

        return result;
    }

    /**
     * Returns a string representation of the object.
     */
    @Override
    public String toString() {
        return "EmailVerificationViewState" +
            "{mConfiguration=" + mConfiguration +
            ",mStrings=" + mStrings +
            ",mIsCodeInvalid=" + mIsCodeInvalid +
            ",mCanSendNewCode=" + mCanSendNewCode +
            ",mIsSendCodeBannerVisible=" + mIsSendCodeBannerVisible +
            ",mAlertDialog=" + mAlertDialog +
            "}";
    }
}
