/*
 * Immutable snapshot of a disconnect screen: configuration phase, header title, localized title
 * and description, the connect-button settings and an optional alert dialog. Value equality spans
 * all six fields and nests into IFTTTConnectButtonConfig.equals, so two states match only when
 * their button configs also match on all four strings.
 */
package com.ixvetix.core;

final public class IFTTTDisconnectViewState {

    /**
     * Names callers can pass as the configuration; the constructor accepts any string.
     */
    public static final String LOADING_CONFIGURATION = "Loading";
    public static final String READY_CONFIGURATION = "Ready";
    public static final String ALERT_DIALOG_CONFIGURATION = "AlertDialog";

    final String mConfiguration;
    final String mHeaderTitle;
    final LocalizedStringDescriptor mViewTitle;
    final LocalizedStringDescriptor mViewDescription;
    /**
     * Must be non-null, since equals and hashCode call into it, and its own four fields must be
     * non-null as well.
     */
    final IFTTTConnectButtonConfig mConnectButtonConfig;
    /**
     * The only field allowed to be null; equals and hashCode test for it.
     */
    final AlertDialogViewState mAlertDialog;

    public IFTTTDisconnectViewState(
        String configuration,
        String headerTitle,
        LocalizedStringDescriptor viewTitle,
        LocalizedStringDescriptor viewDescription,
        IFTTTConnectButtonConfig connectButtonConfig,
        AlertDialogViewState alertDialog) {

        mConfiguration = configuration;
        mHeaderTitle = headerTitle;
        mViewTitle = viewTitle;
        mViewDescription = viewDescription;
        mConnectButtonConfig = connectButtonConfig;
        mAlertDialog = alertDialog;
    }

    public String getConfiguration() {
        return mConfiguration;
    }

    public String getHeaderTitle() {
        return mHeaderTitle;
    }

    public LocalizedStringDescriptor getViewTitle() {
        return mViewTitle;
    }

    public LocalizedStringDescriptor getViewDescription() {
        return mViewDescription;
    }

    public IFTTTConnectButtonConfig getConnectButtonConfig() {
        return mConnectButtonConfig;
    }

    public AlertDialogViewState getAlertDialog() {
        return mAlertDialog;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof IFTTTDisconnectViewState)) {
            return false;
        }

        IFTTTDisconnectViewState that = (IFTTTDisconnectViewState) obj;
        // The dialog clause is true when both dialogs are null or when this dialog's equals
        // accepts the other; a null here against a non-null there yields false.
        return this.mConfiguration.equals(that.mConfiguration) &&
            this.mHeaderTitle.equals(that.mHeaderTitle) &&
            this.mViewTitle.equals(that.mViewTitle) &&
            this.mViewDescription.equals(that.mViewDescription) &&
            this.mConnectButtonConfig.equals(that.mConnectButtonConfig) &&
            ((this.mAlertDialog == null && that.mAlertDialog == null) || (this.mAlertDialog != null && this.mAlertDialog.equals(that.mAlertDialog)));
    }

    @Override
    public int hashCode() {
        int hashCode = 17;
        hashCode = hashCode * 31 + mConfiguration.hashCode();
        hashCode = hashCode * 31 + mHeaderTitle.hashCode();
        hashCode = hashCode * 31 + mViewTitle.hashCode();
        hashCode = hashCode * 31 + mViewDescription.hashCode();
        hashCode = hashCode * 31 + mConnectButtonConfig.hashCode();
        // A null dialog adds 0, mirroring equals; the button config's hash is itself a 17/31 fold
        // of its four strings, so it changes when any of them does.
        hashCode = hashCode * 31 + (mAlertDialog == null ? 0 : mAlertDialog.hashCode());
        return hashCode;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("IFTTTDisconnectViewState{")
            .append("mConfiguration=").append(mConfiguration).append(",")
            .append("mHeaderTitle=").append(mHeaderTitle).append(",")
            .append("mViewTitle=").append(mViewTitle).append(",")
            .append("mViewDescription=").append(mViewDescription).append(",")
            .append("mConnectButtonConfig=").append(mConnectButtonConfig).append(",")
            .append("mAlertDialog=").append(mAlertDialog)
            .append("}");
        return sb.toString();
    }
}
