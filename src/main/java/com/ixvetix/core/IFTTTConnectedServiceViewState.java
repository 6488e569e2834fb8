/*
 * Immutable snapshot of a connected-service screen: a configuration string naming its phase, a
 * plain header title, three localized texts and an optional error dialog. Callers build a new
 * instance for each change and compare snapshots with equals, which treats the error dialog as the
 * only nullable field.
 */
package com.ixvetix.core;

final public class IFTTTConnectedServiceViewState {

    /**
     * Names callers can pass as the configuration; the constructor accepts any string, so equals
     * compares the text rather than checking it against these three.
     */
    public static final String LOADING_CONFIGURATION = "Loading";
    public static final String READY_CONFIGURATION = "Ready";
    public static final String ERROR_CONFIGURATION = "Error";

    final String mConfiguration;
    final String mHeaderTitle;
    final LocalizedStringDescriptor mViewTitle;
    final LocalizedStringDescriptor mViewDescription;
    final LocalizedStringDescriptor mButtonText;
    /**
     * May be null; equals and hashCode handle that case, unlike the other five fields.
     */
    final AlertDialogViewState mErrorDialog;

    public IFTTTConnectedServiceViewState(
        String configuration,
        String headerTitle,
        LocalizedStringDescriptor viewTitle,
        LocalizedStringDescriptor viewDescription,
        LocalizedStringDescriptor buttonText,
        AlertDialogViewState errorDialog) {

        mConfiguration = configuration;
        mHeaderTitle = headerTitle;
        mViewTitle = viewTitle;
        mViewDescription = viewDescription;
        mButtonText = buttonText;
        mErrorDialog = errorDialog;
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

    public LocalizedStringDescriptor getButtonText() {
        return mButtonText;
    }

    public AlertDialogViewState getErrorDialog() {
        return mErrorDialog;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof IFTTTConnectedServiceViewState)) {
            return false;
        }

        IFTTTConnectedServiceViewState that = (IFTTTConnectedServiceViewState) obj;
        // The first five fields must be non-null; the error dialogs match when both are null or
        // when this one's equals accepts the other, so a null here against a non-null there gives
        // false.
        return this.mConfiguration.equals(that.mConfiguration) &&
            this.mHeaderTitle.equals(that.mHeaderTitle) &&
            this.mViewTitle.equals(that.mViewTitle) &&
            this.mViewDescription.equals(that.mViewDescription) &&
            this.mButtonText.equals(that.mButtonText) &&
            ((this.mErrorDialog == null && that.mErrorDialog == null) || (this.mErrorDialog != null && this.mErrorDialog.equals(that.mErrorDialog)));
    }

    @Override
    public int hashCode() {
        int hashCode = 17;
        hashCode = hashCode * 31 + mConfiguration.hashCode();
        hashCode = hashCode * 31 + mHeaderTitle.hashCode();
        hashCode = hashCode * 31 + mViewTitle.hashCode();
        hashCode = hashCode * 31 + mViewDescription.hashCode();
        hashCode = hashCode * 31 + mButtonText.hashCode();
        // A null dialog contributes 0, which keeps hashCode consistent with the null-equals-null
        // rule in equals.
        hashCode = hashCode * 31 + (mErrorDialog == null ? 0 : mErrorDialog.hashCode());
        return hashCode;
    }

    @Override
    public String toString() {
        // StringBuilder prints a null dialog as the text "null"; the localized texts appear
        // through their own toString.
        final StringBuilder sb = new StringBuilder();
        sb.append("IFTTTConnectedServiceViewState{")
            .append("mConfiguration=").append(mConfiguration).append(",")
            .append("mHeaderTitle=").append(mHeaderTitle).append(",")
            .append("mViewTitle=").append(mViewTitle).append(",")
            .append("mViewDescription=").append(mViewDescription).append(",")
            .append("mButtonText=").append(mButtonText).append(",")
            .append("mErrorDialog=").append(mErrorDialog)
            .append("}");
        return sb.toString();
    }
}
