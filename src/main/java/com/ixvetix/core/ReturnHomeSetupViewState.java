/*
 * Holds the Return Home setup screen: a configuration string naming its form (Error, Loading or
 * Ready by the declared constants), header and toggle text ids, the enabled flag, two optional
 * list items, an in-progress flag and an optional error dialog. The configuration and the three
 * text ids are required, because equals and hashCode dereference them. The two list items and the
 * error dialog are compared null-aware, with two nulls counted as equal. hashCode walks the same
 * nine fields in the same order as equals, so equal states hash alike.
 */
package com.ixvetix.core;

// View state for Return Home cleaning behavior setup.
@SuppressWarnings("UnusedDeclaration")
public final class ReturnHomeSetupViewState {
    
    /**
     * Compared with String.equals, so equality depends on the string's content, not on whether it
     * is one of the constants below.
     */
    final String mConfiguration;

    /**
     * These three constants are the configuration values this type declares; no code here
     * restricts mConfiguration to them.
     */
    public final static String ERROR_CONFIGURATION = "Error";
    public final static String LOADING_CONFIGURATION = "Loading";
    public final static String READY_CONFIGURATION = "Ready";

    /**
     * The header, toggle title and toggle description ids must be non-null, since equals and
     * hashCode call methods on them without checks.
     */
    final String mHeaderTitleId;

    final String mReturnHomeToggleTitleId;

    final String mReturnHomeToggleDescriptionId;

    /**
     * Compared with == and hashed as 1 or 0.
     */
    final boolean mIsReturnHomeEnabled;

    /**
     * Both list items may be null; each is compared through TitleDescriptionListItem.equals when
     * present, and a null one hashes as 0.
     */
    final TitleDescriptionListItem mReturnHomeBehaviorListItem;

    final TitleDescriptionListItem mReturnHomeConnectionListItem;

    final boolean mIsUpdateInProgress;

    /**
     * May be null; two null dialogs compare equal, and a null dialog adds 0 to the hash.
     */
    final AlertDialogViewState mErrorDialog;

    public ReturnHomeSetupViewState(
            String configuration,
            String headerTitleId,
            String returnHomeToggleTitleId,
            String returnHomeToggleDescriptionId,
            boolean isReturnHomeEnabled,
            TitleDescriptionListItem returnHomeBehaviorListItem,
            TitleDescriptionListItem returnHomeConnectionListItem,
            boolean isUpdateInProgress,
            AlertDialogViewState errorDialog) {
        this.mConfiguration = configuration;
        this.mHeaderTitleId = headerTitleId;
        this.mReturnHomeToggleTitleId = returnHomeToggleTitleId;
        this.mReturnHomeToggleDescriptionId = returnHomeToggleDescriptionId;
        this.mIsReturnHomeEnabled = isReturnHomeEnabled;
        this.mReturnHomeBehaviorListItem = returnHomeBehaviorListItem;
        this.mReturnHomeConnectionListItem = returnHomeConnectionListItem;
        this.mIsUpdateInProgress = isUpdateInProgress;
        this.mErrorDialog = errorDialog;
    }

    public String getConfiguration() {
        return mConfiguration;
    }

    public String getHeaderTitleId() {
        return mHeaderTitleId;
    }

    public String getReturnHomeToggleTitleId() {
        return mReturnHomeToggleTitleId;
    }

    public String getReturnHomeToggleDescriptionId() {
        return mReturnHomeToggleDescriptionId;
    }

    public boolean getIsReturnHomeEnabled() {
        return mIsReturnHomeEnabled;
    }

    public TitleDescriptionListItem getReturnHomeBehaviorListItem() {
        return mReturnHomeBehaviorListItem;
    }

    public TitleDescriptionListItem getReturnHomeConnectionListItem() {
        return mReturnHomeConnectionListItem;
    }

    public boolean getIsUpdateInProgress() {
        return mIsUpdateInProgress;
    }

    public AlertDialogViewState getErrorDialog() {
        return mErrorDialog;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ReturnHomeSetupViewState)) {
            return false;
        }
        ReturnHomeSetupViewState other = (ReturnHomeSetupViewState) obj;

        // Required fields are checked first with plain equals, then the nullable ones with the
        // two-branch null test. All comparisons short-circuit, so a null required field on this
        // side throws NullPointerException rather than yielding false.
        return this.mConfiguration.equals(other.mConfiguration) && this.mHeaderTitleId.equals(other.mHeaderTitleId) && this.mReturnHomeToggleTitleId.equals(other.mReturnHomeToggleTitleId) && this.mReturnHomeToggleDescriptionId.equals(other.mReturnHomeToggleDescriptionId) && this.mIsReturnHomeEnabled == other.mIsReturnHomeEnabled && ((this.mReturnHomeBehaviorListItem == null && other.mReturnHomeBehaviorListItem == null) || (this.mReturnHomeBehaviorListItem != null && this.mReturnHomeBehaviorListItem.equals(other.mReturnHomeBehaviorListItem))) && ((this.mReturnHomeConnectionListItem == null && other.mReturnHomeConnectionListItem == null) || (this.mReturnHomeConnectionListItem != null && this.mReturnHomeConnectionListItem.equals(other.mReturnHomeConnectionListItem))) && this.mIsUpdateInProgress == other.mIsUpdateInProgress && ((this.mErrorDialog == null && other.mErrorDialog == null) || (this.mErrorDialog != null && this.mErrorDialog.equals(other.mErrorDialog)));
    }

    @Override
    public int hashCode() {
        int h = 17;
        h = 31 * h + this.mConfiguration.hashCode();

        h = 31 * h + this.mHeaderTitleId.hashCode();

        h = 31 * h + this.mReturnHomeToggleTitleId.hashCode();

        h = 31 * h + this.mReturnHomeToggleDescriptionId.hashCode();

        h = 31 * h + (this.mIsReturnHomeEnabled ? 1 : 0);

        h = 31 * h + (this.mReturnHomeBehaviorListItem == null ? 0 : this.mReturnHomeBehaviorListItem.hashCode());

        h = 31 * h + (this.mReturnHomeConnectionListItem == null ? 0 : this.mReturnHomeConnectionListItem.hashCode());

        // mIsUpdateInProgress is followed only by mErrorDialog, so two states that differ only in
        // this flag have hashes that differ by exactly 31. A difference in mIsReturnHomeEnabled
        // passes through four more steps and differs by 31⁴ = 923521, modulo wraparound.
        h = 31 * h + (this.mIsUpdateInProgress ? 1 : 0);

        h = 31 * h + (this.mErrorDialog == null ? 0 : this.mErrorDialog.hashCode());

        return h;
    }

    @Override
    public String toString() {
        // Prints fields in equals order. Nested items and the dialog print through their own
        // toString, and null fields print as "null".
        return "ReturnHomeSetupViewState{" +
            "mConfiguration=" + mConfiguration + "," +
            "mHeaderTitleId=" + mHeaderTitleId + "," +
            "mReturnHomeToggleTitleId=" + mReturnHomeToggleTitleId + "," +
            "mReturnHomeToggleDescriptionId=" + mReturnHomeToggleDescriptionId + "," +
            "mIsReturnHomeEnabled=" + mIsReturnHomeEnabled + "," +
            "mReturnHomeBehaviorListItem=" + mReturnHomeBehaviorListItem + "," +
            "mReturnHomeConnectionListItem=" + mReturnHomeConnectionListItem + "," +
            "mIsUpdateInProgress=" + mIsUpdateInProgress + "," +
            "mErrorDialog=" + mErrorDialog + "}";
    }
}
