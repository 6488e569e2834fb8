package com.ixvetix.core;

import java.util.ArrayList;

/**
 * Represents the view state of smart home partner feature.
 */
public final class SmartHomePartnerViewState {
    /**
     * Configuration of the view.
     */
    final String mConfiguration;
    /**
     * Localized screen title.
     */
    final String mHeaderTitleId;
    /**
     * Title of the view.
     */
    final String mViewTitleId;
    /**
     * Description of the view.
     */
    final String mViewDescriptionId;
    /**
     * List of example voice commands.
     */
    final ArrayList<TitleDescriptionListItem> mVoiceCommandList;
    /**
     * Localized string for the voice command footnote.
     */
    final String mFootnoteTextId;
    /**
     * Localized string for the trademark information.
     */
    final String mTrademarkTextId;
    /**
     * Localized string for the setup help hyperlink.
     */
    final String mSetupHelpHyperlinkTextId;
    /**
     * Localized string for the more info hyperlink.
     */
    final String mMoreInfoHyperlinkTextId;
    /**
     * Title of the primary button.
     */
    final String mPrimaryButtonTextId;
    /**
     * Represents the state of alert dialog currently displayed by application.
     */
    final AlertDialogViewState mAlertDialog;
    /**
     * Determines whether a disconnect operation is in progress.
     */
    final boolean mIsDisconnectInProgress;
    /**
     * Determines whether an update operation is in progress.
     */
    final boolean mIsUpdateInProgress;
    /**
     * All arguments are stored as passed. The configuration, header title, view description and
     * voice command list must be non-null, because equals and hashCode call methods on them
     * directly. Every other reference may be null.
     */
    public SmartHomePartnerViewState(String configuration,String headerTitleId,String viewTitleId,String viewDescriptionId,ArrayList<TitleDescriptionListItem> voiceCommandList,String footnoteTextId,String trademarkTextId,String setupHelpHyperlinkTextId,String moreInfoHyperlinkTextId,String primaryButtonTextId,AlertDialogViewState _alertDialog,boolean isDisconnectInProgress,boolean isUpdateInProgress) {
        this.mConfiguration = configuration;
        this.mHeaderTitleId = headerTitleId;
        this.mViewTitleId = viewTitleId;
        this.mViewDescriptionId = viewDescriptionId;
        // The list is kept by reference and not copied. Later changes to it by the caller show
        // through getVoiceCommandList and alter equals and hashCode.
        this.mVoiceCommandList = voiceCommandList;
        this.mFootnoteTextId = footnoteTextId;
        this.mTrademarkTextId = trademarkTextId;
        this.mSetupHelpHyperlinkTextId = setupHelpHyperlinkTextId;
        this.mMoreInfoHyperlinkTextId = moreInfoHyperlinkTextId;
        this.mPrimaryButtonTextId = primaryButtonTextId;
        this.mAlertDialog = _alertDialog;
        this.mIsDisconnectInProgress = isDisconnectInProgress;
        this.mIsUpdateInProgress = isUpdateInProgress;
    }

    /**
     * Possible values of the configuration field. Compare with equals rather than ==, since a
     * configuration string need not be the same instance as these constants.
     */
    public static final String READY_CONFIGURATION = "Ready";

    public static final String LOADING_CONFIGURATION = "Loading";

    public static final String ALERT_CONFIGURATION = "AlertDialog";


    /**
     * The configuration of the view.
     */
    public String getConfiguration() {
        return mConfiguration;
    }

    /**
     * Localized screen title.
     */
    public String getHeaderTitleId() {
        return mHeaderTitleId;
    }

    /**
     * Title of the view.
     */
    public String getViewTitleId() {
        return mViewTitleId;
    }

    /**
     * Description of the view.
     */
    public String getViewDescriptionId() {
        return mViewDescriptionId;
    }

    /**
     * List of example voice commands.
     */
    public ArrayList<TitleDescriptionListItem> getVoiceCommandList() {
        // Returns the stored list itself, so changing it changes this state.
        return mVoiceCommandList;
    }

    /**
     * Localized string for the voice command footnote.
     */
    public String getFootnoteTextId() {
        return mFootnoteTextId;
    }

    /**
     * Localized string for the trademark information.
     */
    public String getTrademarkTextId() {
        return mTrademarkTextId;
    }

    /**
     * Localized string for the setup help hyperlink.
     */
    public String getSetupHelpHyperlinkTextId() {
        return mSetupHelpHyperlinkTextId;
    }

    /**
     * Localized string for the more info hyperlink.
     */
    public String getMoreInfoHyperlinkTextId() {
        return mMoreInfoHyperlinkTextId;
    }

    /**
     * Title of the primary button.
     */
    public String getPrimaryButtonTextId() {
        return mPrimaryButtonTextId;
    }

    /**
     * Represents the state of alert dialog currently displayed by application.
     */
    public AlertDialogViewState getAlertDialog() {
        return mAlertDialog;
    }

    /**
     * Determines whether a disconnect operation is in progress.
     */
    public boolean getIsDisconnectInProgress() {
        return mIsDisconnectInProgress;
    }

    /**
     * Determines whether an update operation is in progress.
     */
    public boolean getIsUpdateInProgress() {
        return mIsUpdateInProgress;
    }

    @Override
    public boolean equals(Object o) {
        // This also returns false for null, since null is never an instance of any class. The
        // class is final, so instanceof cannot admit a subclass.
        if (!(o instanceof SmartHomePartnerViewState)) {
            return false;
        }
        SmartHomePartnerViewState other = (SmartHomePartnerViewState) o;
        // Nullable fields count as equal when both are null. The voice command lists compare
        // element by element in order, so the same commands in a different order give unequal
        // states.
        return this.mConfiguration.equals(other.mConfiguration) && this.mHeaderTitleId.equals(other.mHeaderTitleId) && ((this.mViewTitleId == null && other.mViewTitleId == null) || (this.mViewTitleId != null && this.mViewTitleId.equals(other.mViewTitleId))) && this.mViewDescriptionId.equals(other.mViewDescriptionId) && this.mVoiceCommandList.equals(other.mVoiceCommandList) && ((this.mFootnoteTextId == null && other.mFootnoteTextId == null) || (this.mFootnoteTextId != null && this.mFootnoteTextId.equals(other.mFootnoteTextId))) && ((this.mTrademarkTextId == null && other.mTrademarkTextId == null) || (this.mTrademarkTextId != null && this.mTrademarkTextId.equals(other.mTrademarkTextId))) && ((this.mSetupHelpHyperlinkTextId == null && other.mSetupHelpHyperlinkTextId == null) || (this.mSetupHelpHyperlinkTextId != null && this.mSetupHelpHyperlinkTextId.equals(other.mSetupHelpHyperlinkTextId))) && ((this.mMoreInfoHyperlinkTextId == null && other.mMoreInfoHyperlinkTextId == null) || (this.mMoreInfoHyperlinkTextId != null && this.mMoreInfoHyperlinkTextId.equals(other.mMoreInfoHyperlinkTextId))) && ((this.mPrimaryButtonTextId == null && other.mPrimaryButtonTextId == null) || (this.mPrimaryButtonTextId != null && this.mPrimaryButtonTextId.equals(other.mPrimaryButtonTextId))) && ((this.mAlertDialog == null && other.mAlertDialog == null) || (this.mAlertDialog != null && this.mAlertDialog.equals(other.mAlertDialog))) && this.mIsDisconnectInProgress == other.mIsDisconnectInProgress && this.mIsUpdateInProgress == other.mIsUpdateInProgress;
    }

    @Override
    public int hashCode() {
        // Seed 17 and multiplier 31 fold the fields in declaration order, and int overflow just
        // wraps. A null field adds 0 and a boolean adds 1 or 0, so equal states always get equal
        // hashes. Example: when only a disconnect is in progress, the last two steps turn a
        // running hash h into (h*31 + 1)*31 + 0 = 961h + 31.
        int __hash = 17;
        __hash = __hash * 31 + this.mConfiguration.hashCode();
        __hash = __hash * 31 + this.mHeaderTitleId.hashCode();
        __hash = __hash * 31 + (this.mViewTitleId == null ? 0 : this.mViewTitleId.hashCode());
        __hash = __hash * 31 + this.mViewDescriptionId.hashCode();
        __hash = __hash * 31 + this.mVoiceCommandList.hashCode();
        __hash = __hash * 31 + (this.mFootnoteTextId == null ? 0 : this.mFootnoteTextId.hashCode());
        __hash = __hash * 31 + (this.mTrademarkTextId == null ? 0 : this.mTrademarkTextId.hashCode());
        __hash = __hash * 31 + (this.mSetupHelpHyperlinkTextId == null ? 0 : this.mSetupHelpHyperlinkTextId.hashCode());
        __hash = __hash * 31 + (this.mMoreInfoHyperlinkTextId == null ? 0 : this.mMoreInfoHyperlinkTextId.hashCode());
        __hash = __hash * 31 + (this.mPrimaryButtonTextId == null ? 0 : this.mPrimaryButtonTextId.hashCode());
        __hash = __hash * 31 + (this.mAlertDialog == null ? 0 : this.mAlertDialog.hashCode());
        __hash = __hash * 31 + (this.mIsDisconnectInProgress ? 1 : 0);
        __hash = __hash * 31 + (this.mIsUpdateInProgress ? 1 : 0);
        return __hash;
    }

    @Override
    public String toString() {
        // Null fields print as "null", and the list prints through its own toString.
        return "SmartHomePartnerViewState{" +
            "mConfiguration=" + mConfiguration +
            "," + "mHeaderTitleId=" + mHeaderTitleId +
            "," + "mViewTitleId=" + mViewTitleId +
            "," + "mViewDescriptionId=" + mViewDescriptionId +
            "," + "mVoiceCommandList=" + mVoiceCommandList +
            "," + "mFootnoteTextId=" + mFootnoteTextId +
            "," + "mTrademarkTextId=" + mTrademarkTextId +
            "," + "mSetupHelpHyperlinkTextId=" + mSetupHelpHyperlinkTextId +
            "," + "mMoreInfoHyperlinkTextId=" + mMoreInfoHyperlinkTextId +
            "," + "mPrimaryButtonTextId=" + mPrimaryButtonTextId +
            "," + "mAlertDialog=" + mAlertDialog +
            "," + "mIsDisconnectInProgress=" + mIsDisconnectInProgress +
            "," + "mIsUpdateInProgress=" + mIsUpdateInProgress +
        "}";
    }
}
