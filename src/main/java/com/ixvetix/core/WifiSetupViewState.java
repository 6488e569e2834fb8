/*
 * Holds one immutable snapshot of what the Wi-Fi setup screen shows: texts as
 * LocalizedStringDescriptor ids, the network name and password, button labels and enablement, a
 * help url, advanced settings, an alert dialog and a media id. Every field is final and set once
 * in the constructor, and the getters return the stored references. equals and hashCode cover all
 * fifteen fields with null-safe comparison, so two snapshots built from equal parts compare equal
 * and hash alike.
 */
package com.ixvetix.core;

/** WifiSetupViewState record. */
public final class WifiSetupViewState {
    /*package*/ final String mConfiguration;
    /*package*/ final LocalizedStringDescriptor mHeaderId;
    /*package*/ final String mNetworkName;
    /*package*/ final String mNetworkPassword;
    /*package*/ final boolean mNoPassword;
    /*package*/ final LocalizedStringDescriptor mErrorId;
    /*package*/ final LocalizedStringDescriptor mWarningId;
    /*package*/ final LocalizedStringDescriptor mPrimaryButtonId;
    /*package*/ final boolean mPrimaryButtonEnabled;
    /*package*/ final LocalizedStringDescriptor mSecondaryButtonId;
    /*package*/ final String mHelpUrl;
    /*package*/ final AdvancedWifiSettings mAdvancedSettings;
    /*package*/ final AlertDialogViewState mAlertDialog;
    /*package*/ final LocalizedStringDescriptor mDescriptionHeaderId;
    /*package*/ final String mMediaId;

    /**
     * No argument is checked, so any reference may be null; equals, hashCode and toString all
     * handle null fields.
     */
    public WifiSetupViewState(
            String configuration,
            LocalizedStringDescriptor headerId,
            String networkName,
            String networkPassword,
            boolean noPassword,
            LocalizedStringDescriptor errorId,
            LocalizedStringDescriptor warningId,
            LocalizedStringDescriptor primaryButtonId,
            boolean primaryButtonEnabled,
            LocalizedStringDescriptor secondaryButtonId,
            String helpUrl,
            AdvancedWifiSettings advancedSettings,
            AlertDialogViewState alertDialog,
            LocalizedStringDescriptor descriptionHeaderId,
            String mediaId) {
        // Stores each argument as given, without copying, so the snapshot shares objects such as
        // advancedSettings with the caller.
        this.mConfiguration = configuration;
        this.mHeaderId = headerId;
        this.mNetworkName = networkName;
        this.mNetworkPassword = networkPassword;
        this.mNoPassword = noPassword;
        this.mErrorId = errorId;
        this.mWarningId = warningId;
        this.mPrimaryButtonId = primaryButtonId;
        this.mPrimaryButtonEnabled = primaryButtonEnabled;
        this.mSecondaryButtonId = secondaryButtonId;
        this.mHelpUrl = helpUrl;
        this.mAdvancedSettings = advancedSettings;
        this.mAlertDialog = alertDialog;
        this.mDescriptionHeaderId = descriptionHeaderId;
        this.mMediaId = mediaId;
    }

    public LocalizedStringDescriptor getDescriptionHeaderId() {
        return mDescriptionHeaderId;
    }

    public String getMediaId() {
        return mMediaId;
    }

    public String getConfiguration() {
        return mConfiguration;
    }

    public LocalizedStringDescriptor getHeaderId() {
        return mHeaderId;
    }

    public String getNetworkName() {
        return mNetworkName;
    }

    public String getNetworkPassword() {
        return mNetworkPassword;
    }

    public boolean getNoPassword() {
        return mNoPassword;
    }

    public LocalizedStringDescriptor getErrorId() {
        return mErrorId;
    }

    public LocalizedStringDescriptor getWarningId() {
        return mWarningId;
    }

    public LocalizedStringDescriptor getPrimaryButtonId() {
        return mPrimaryButtonId;
    }

    /**
     * This is only a flag; the label text comes separately from getPrimaryButtonId.
     */
    public boolean getPrimaryButtonEnabled() {
        return mPrimaryButtonEnabled;
    }

    public LocalizedStringDescriptor getSecondaryButtonId() {
        return mSecondaryButtonId;
    }

    public String getHelpUrl() {
        return mHelpUrl;
    }

    /**
     * Returns the same AdvancedWifiSettings instance the constructor received, not a copy.
     */
    public AdvancedWifiSettings getAdvancedSettings() {
        return mAdvancedSettings;
    }

    /**
     * May return null, since the constructor accepts null and equals treats a null alert dialog as
     * a legal value.
     */
    public AlertDialogViewState getAlertDialog() {
        return mAlertDialog;
    }

    /**
     * Compares the fields one by one in declaration order and stops at the first mismatch, because
     * && short-circuits.
     */
    @Override
    public boolean equals(Object obj) {
        // instanceof is false for null, so equals(null) returns false without a separate null
        // check; the class is final, so no subclass can make this test asymmetric.
        if (!(obj instanceof WifiSetupViewState)) {
            return false;
        }
        WifiSetupViewState other = (WifiSetupViewState) obj;
        // For each reference field, the pair matches when both are null, or when this side is
        // non-null and its equals accepts the other side. For example, mHelpUrl null here and
        // non-null there fails both branches, so the whole result is false. The two booleans are
        // compared with ==.
        return ((this.mConfiguration == null && other.mConfiguration == null) || (this.mConfiguration != null && this.mConfiguration.equals(other.mConfiguration))) &&
                ((this.mHeaderId == null && other.mHeaderId == null) || (this.mHeaderId != null && this.mHeaderId.equals(other.mHeaderId))) &&
                ((this.mNetworkName == null && other.mNetworkName == null) || (this.mNetworkName != null && this.mNetworkName.equals(other.mNetworkName))) &&
                ((this.mNetworkPassword == null && other.mNetworkPassword == null) || (this.mNetworkPassword != null && this.mNetworkPassword.equals(other.mNetworkPassword))) &&
                this.mNoPassword == other.mNoPassword &&
                ((this.mErrorId == null && other.mErrorId == null) || (this.mErrorId != null && this.mErrorId.equals(other.mErrorId))) &&
                ((this.mWarningId == null && other.mWarningId == null) || (this.mWarningId != null && this.mWarningId.equals(other.mWarningId))) &&
                ((this.mPrimaryButtonId == null && other.mPrimaryButtonId == null) || (this.mPrimaryButtonId != null && this.mPrimaryButtonId.equals(other.mPrimaryButtonId))) &&
                this.mPrimaryButtonEnabled == other.mPrimaryButtonEnabled &&
                ((this.mSecondaryButtonId == null && other.mSecondaryButtonId == null) || (this.mSecondaryButtonId != null && this.mSecondaryButtonId.equals(other.mSecondaryButtonId))) &&
                ((this.mHelpUrl == null && other.mHelpUrl == null) || (this.mHelpUrl != null && this.mHelpUrl.equals(other.mHelpUrl))) &&
                ((this.mAdvancedSettings == null && other.mAdvancedSettings == null) || (this.mAdvancedSettings != null && this.mAdvancedSettings.equals(other.mAdvancedSettings))) &&
                ((this.mAlertDialog == null && other.mAlertDialog == null) || (this.mAlertDialog != null && this.mAlertDialog.equals(other.mAlertDialog))) &&
                ((this.mDescriptionHeaderId == null && other.mDescriptionHeaderId == null) || (this.mDescriptionHeaderId != null && this.mDescriptionHeaderId.equals(other.mDescriptionHeaderId))) &&
                ((this.mMediaId == null && other.mMediaId == null) || (this.mMediaId != null && this.mMediaId.equals(other.mMediaId)));
    }

    /**
     * Combines the same fifteen fields that equals compares, so equal snapshots always hash alike;
     * null references add 0, and each boolean adds 1 or 0.
     */
    @Override
    public int hashCode() {
        // Starts at 17 and, for each field, multiplies by 31 before adding; when mConfiguration is
        // null, the first step gives 17 * 31 + 0 = 527.
        int hash = 17;
        hash = hash * 31 + (mConfiguration == null ? 0 : mConfiguration.hashCode());
        hash = hash * 31 + (mHeaderId == null ? 0 : mHeaderId.hashCode());
        hash = hash * 31 + (mNetworkName == null ? 0 : mNetworkName.hashCode());
        hash = hash * 31 + (mNetworkPassword == null ? 0 : mNetworkPassword.hashCode());
        // true adds 1 and false adds 0, so two snapshots that differ only in mNoPassword get
        // hashes that differ by 31^10 modulo 2^32, because ten more multiplications by 31 follow.
        hash = hash * 31 + (mNoPassword ? 1 : 0);
        hash = hash * 31 + (mErrorId == null ? 0 : mErrorId.hashCode());
        hash = hash * 31 + (mWarningId == null ? 0 : mWarningId.hashCode());
        hash = hash * 31 + (mPrimaryButtonId == null ? 0 : mPrimaryButtonId.hashCode());
        hash = hash * 31 + (mPrimaryButtonEnabled ? 1 : 0);
        hash = hash * 31 + (mSecondaryButtonId == null ? 0 : mSecondaryButtonId.hashCode());
        hash = hash * 31 + (mHelpUrl == null ? 0 : mHelpUrl.hashCode());
        hash = hash * 31 + (mAdvancedSettings == null ? 0 : mAdvancedSettings.hashCode());
        hash = hash * 31 + (mAlertDialog == null ? 0 : mAlertDialog.hashCode());
        hash = hash * 31 + (mDescriptionHeaderId == null ? 0 : mDescriptionHeaderId.hashCode());
        hash = hash * 31 + (mMediaId == null ? 0 : mMediaId.hashCode());
        // Products past the int range wrap around silently, which keeps the result deterministic.
        return hash;
    }

    /**
     * Builds a one-line text of the form WifiSetupViewState{mConfiguration=...,...} with the
     * fields from mConfiguration through mAlertDialog; null fields print as null.
     */
    @Override
    public String toString() {
        return "WifiSetupViewState{" +
                "mConfiguration=" + mConfiguration + "," +
                "mHeaderId=" + mHeaderId + "," +
                "mNetworkName=" + mNetworkName + "," +
                "mNetworkPassword=" + mNetworkPassword + "," +
                "mNoPassword=" + mNoPassword + "," +
                "mErrorId=" + mErrorId + "," +
                "mWarningId=" + mWarningId + "," +
                "mPrimaryButtonId=" + mPrimaryButtonId + "," +
                "mPrimaryButtonEnabled=" + mPrimaryButtonEnabled + "," +
                "mSecondaryButtonId=" + mSecondaryButtonId + "," +
                "mHelpUrl=" + mHelpUrl + "," +
                "mAdvancedSettings=" + mAdvancedSettings + "," +
                "mAlertDialog=" + mAlertDialog +
                "}";
    }
}
