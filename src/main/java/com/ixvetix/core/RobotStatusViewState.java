/*
 * Holds one snapshot of what a robot status screen shows: a configuration name, the main status
 * content, icon and editor flags, product status entries, an optional link action, a title and
 * enabled flag for each robot action, skip alert texts, a reboot alert dialog and dock controls.
 * Every value arrives through the single constructor, is stored in a final field and is read back
 * through a plain getter, with nothing computed or validated on the way in. equals, hashCode and
 * toString each walk the same fields in the same order, so equals and hashCode stay in step. Four
 * references are used without null checks in equals and hashCode: configuration, status content,
 * the product status list and the dock menu list. Every other object field may be null.
 */
package com.ixvetix.core;

public final class RobotStatusViewState
{
    /**
     * Configuration names meant for mConfiguration. The constructor accepts any string and nothing
     * here checks it against these three, so a misspelled value is stored and compared like any
     * other.
     */
    public static final String LOADING_CONFIGURATION = "Loading";
    public static final String READY_CONFIGURATION = "Ready";
    public static final String REBOOT_ALERT_CONFIGURATION = "Reboot-Alert";
    
    /**
     * Compared with equals and hashed with no null check. It must therefore be non-null for
     * hashCode to work and for equals to be called on this object, while toString simply prints a
     * null value as the text null.
     */
    final String mConfiguration;
    /**
     * Required like mConfiguration: equals and hashCode call methods on it directly, so a null
     * value makes them throw NullPointerException.
     */
    final StatusContentDescriptor mStatusContent;
    /**
     * Plain view flags. equals compares them with == and hashCode folds each one in as 1 for true
     * and 0 for false.
     */
    final boolean mAccessMapEditorIsHidden;
    final boolean mChildLockIconIsShown;
    final boolean mMidMissionTimelineIconIsShown;
    /**
     * Stored as the exact list the caller passed, not a copy, and handed out again by the getter.
     * An add or remove through any reference changes what equals and hashCode see, so a state
     * already held in a HashSet or used as a HashMap key would then hash differently than when it
     * was inserted.
     */
    final java.util.ArrayList<ProductStatusComponentViewState> mProductStatusDescriptors;
    /**
     * Optional field. equals treats two null links as equal and hashCode adds 0 for null, so a
     * missing link is a valid value that differs from any present one.
     */
    final HyperLinkActionDescriptor mLinkButtonAction;

    /**
     * Pause and resume each carry a title, a detail text and an enabled flag, whereas the later
     * actions carry only a title and a flag. Any of these descriptors may be null.
     */
    final LocalizedStringDescriptor mPauseActionTitle;
    final LocalizedStringDescriptor mPauseActionDetailText;
    final boolean mIsPauseActionEnabled;

    final LocalizedStringDescriptor mResumeActionTitle;
    final LocalizedStringDescriptor mResumeActionDetailText;
    final boolean mIsResumeActionEnabled;

    /**
     * Each remaining action follows the same pattern of a nullable title plus an enabled flag.
     * Adding a new action means adding it to the constructor, a getter, equals, hashCode and
     * toString. If it is left out of equals, two states that differ only in that action compare
     * equal.
     */
    final LocalizedStringDescriptor mSendHomeActionTitle;
    final boolean mIsSendHomeActionEnabled;

    final LocalizedStringDescriptor mLocateActionTitle;
    final boolean mIsLocateActionEnabled;

    final LocalizedStringDescriptor mEmptyBinActionTitle;
    final boolean mIsEmptyBinActionEnabled;

    final LocalizedStringDescriptor mRefillTankActionTitle;
    final boolean mIsRefillTankActionEnabled;

    final LocalizedStringDescriptor mPadWashActionTitle;
    final boolean mIsPadWashActionEnabled;

    final LocalizedStringDescriptor mStopPadDryActionTitle;
    final boolean mIsStopPadDryActionEnabled;

    final LocalizedStringDescriptor mEndNowActionTitle;
    final boolean mIsEndNowActionEnabled;

    final LocalizedStringDescriptor mRebootActionTitle;
    final boolean mIsRebootActionEnabled;

    final LocalizedStringDescriptor mEndStreamActionTitle;
    final boolean mIsEndStreamActionEnabled;

    final LocalizedStringDescriptor mViewStreamActionTitle;
    final boolean mIsViewStreamActionEnabled;

    final LocalizedStringDescriptor mSkipActionTitle;
    final boolean mIsSkipActionEnabled;

    /**
     * Texts for a skip confirmation alert. Unlike the action pairs they have no enabled flag, and
     * each one is compared and hashed null-tolerantly on its own.
     */
    final LocalizedStringDescriptor mSkipAlertTitle;
    final LocalizedStringDescriptor mSkipAlertDetailText;
    final LocalizedStringDescriptor mSkipAlertButtonText;

    final LocalizedStringDescriptor mDriveActionTitle;
    final boolean mIsDriveActionEnabled;

    final LocalizedStringDescriptor mTroubleshootingActionTitle;
    final boolean mIsTroubleshootingActionEnabled;

    /**
     * Dialog state kept apart from the reboot title and flag. It may be null, and when both sides
     * hold a dialog, equality depends on AlertDialogViewState.equals.
     */
    final AlertDialogViewState mRebootAlertDialog;

    /**
     * Here the flag is declared before its title, the reverse of the action pairs above. hashCode
     * folds them in this order too, and reordering fields would change the hash values produced
     * but not which states are equal.
     */
    final boolean mIsDockSelfCleanEnabled;
    final LocalizedStringDescriptor mDockSelfCleanActionTitle;
    final LocalizedStringDescriptor mDockControlsActionTitle;
    /**
     * Required and stored by reference like mProductStatusDescriptors. It is the last field
     * compared, hashed and printed.
     */
    final java.util.ArrayList<ContextMenuListItem> mDockControlMenuItems;

    /**
     * Copies each argument into the field of the same name, with no validation and no defensive
     * copying. Many neighbouring parameters share a type (LocalizedStringDescriptor or boolean),
     * so swapping two arguments still compiles and only shows up as wrong text or a wrong enabled
     * state.
     */
    public RobotStatusViewState(
            String pConfiguration,
            StatusContentDescriptor pStatusContent,
            boolean pAccessMapEditorIsHidden,
            boolean pChildLockIconIsShown,
            boolean pMidMissionTimelineIconIsShown,
            java.util.ArrayList<ProductStatusComponentViewState> pProductStatusDescriptors,
            HyperLinkActionDescriptor pLinkButtonAction,
            LocalizedStringDescriptor pPauseActionTitle,
            LocalizedStringDescriptor pPauseActionDetailText,
            boolean pIsPauseActionEnabled,
            LocalizedStringDescriptor pResumeActionTitle,
            LocalizedStringDescriptor pResumeActionDetailText,
            boolean pIsResumeActionEnabled,
            LocalizedStringDescriptor pSendHomeActionTitle,
            boolean pIsSendHomeActionEnabled,
            LocalizedStringDescriptor pLocateActionTitle,
            boolean pIsLocateActionEnabled,
            LocalizedStringDescriptor pEmptyBinActionTitle,
            boolean pIsEmptyBinActionEnabled,
            LocalizedStringDescriptor pRefillTankActionTitle,
            boolean pIsRefillTankActionEnabled,
            LocalizedStringDescriptor pPadWashActionTitle,
            boolean pIsPadWashActionEnabled,
            LocalizedStringDescriptor pStopPadDryActionTitle,
            boolean pIsStopPadDryActionEnabled,
            LocalizedStringDescriptor pEndNowActionTitle,
            boolean pIsEndNowActionEnabled,
            LocalizedStringDescriptor pRebootActionTitle,
            boolean pIsRebootActionEnabled,
            LocalizedStringDescriptor pEndStreamActionTitle,
            boolean pIsEndStreamActionEnabled,
            LocalizedStringDescriptor pViewStreamActionTitle,
            boolean pIsViewStreamActionEnabled,
            LocalizedStringDescriptor pSkipActionTitle,
            boolean pIsSkipActionEnabled,
            LocalizedStringDescriptor pSkipAlertTitle,
            LocalizedStringDescriptor pSkipAlertDetailText,
            LocalizedStringDescriptor pSkipAlertButtonText,
            LocalizedStringDescriptor pDriveActionTitle,
            boolean pIsDriveActionEnabled,
            LocalizedStringDescriptor pTroubleshootingActionTitle,
            boolean pIsTroubleshootingActionEnabled,
            AlertDialogViewState pRebootAlertDialog,
            boolean pIsDockSelfCleanEnabled,
            LocalizedStringDescriptor pDockSelfCleanActionTitle,
            LocalizedStringDescriptor pDockControlsActionTitle,
            java.util.ArrayList<ContextMenuListItem> pDockControlMenuItems)
    {
        // Assignments follow the field declaration order. The order itself has no effect, since
        // nothing reads the fields during construction.
        mConfiguration = pConfiguration;
        mStatusContent = pStatusContent;
        mAccessMapEditorIsHidden = pAccessMapEditorIsHidden;
        mChildLockIconIsShown = pChildLockIconIsShown;
        mMidMissionTimelineIconIsShown = pMidMissionTimelineIconIsShown;
        // Keeps the caller's list object, so later changes the caller makes to that list show
        // through this state.
        mProductStatusDescriptors = pProductStatusDescriptors;
        mLinkButtonAction = pLinkButtonAction;
        
        mPauseActionTitle = pPauseActionTitle;
        mPauseActionDetailText = pPauseActionDetailText;
        mIsPauseActionEnabled = pIsPauseActionEnabled;

        mResumeActionTitle = pResumeActionTitle;
        mResumeActionDetailText = pResumeActionDetailText;
        mIsResumeActionEnabled = pIsResumeActionEnabled;

        mSendHomeActionTitle = pSendHomeActionTitle;
        mIsSendHomeActionEnabled = pIsSendHomeActionEnabled;

        mLocateActionTitle = pLocateActionTitle;
        mIsLocateActionEnabled = pIsLocateActionEnabled;

        mEmptyBinActionTitle = pEmptyBinActionTitle;
        mIsEmptyBinActionEnabled = pIsEmptyBinActionEnabled;

        mRefillTankActionTitle = pRefillTankActionTitle;
        mIsRefillTankActionEnabled = pIsRefillTankActionEnabled;

        mPadWashActionTitle = pPadWashActionTitle;
        mIsPadWashActionEnabled = pIsPadWashActionEnabled;

        mStopPadDryActionTitle = pStopPadDryActionTitle;
        mIsStopPadDryActionEnabled = pIsStopPadDryActionEnabled;

        mEndNowActionTitle = pEndNowActionTitle;
        mIsEndNowActionEnabled = pIsEndNowActionEnabled;

        mRebootActionTitle = pRebootActionTitle;
        mIsRebootActionEnabled = pIsRebootActionEnabled;

        mEndStreamActionTitle = pEndStreamActionTitle;
        mIsEndStreamActionEnabled = pIsEndStreamActionEnabled;

        mViewStreamActionTitle = pViewStreamActionTitle;
        mIsViewStreamActionEnabled = pIsViewStreamActionEnabled;

        mSkipActionTitle = pSkipActionTitle;
        mIsSkipActionEnabled = pIsSkipActionEnabled;

        mSkipAlertTitle = pSkipAlertTitle;
        mSkipAlertDetailText = pSkipAlertDetailText;
        mSkipAlertButtonText = pSkipAlertButtonText;

        mDriveActionTitle = pDriveActionTitle;
        mIsDriveActionEnabled = pIsDriveActionEnabled;

        mTroubleshootingActionTitle = pTroubleshootingActionTitle;
        mIsTroubleshootingActionEnabled = pIsTroubleshootingActionEnabled;

        // The dialog is independent of mRebootActionTitle and mIsRebootActionEnabled; nothing here
        // ties their values together.
        mRebootAlertDialog = pRebootAlertDialog;
        
        mIsDockSelfCleanEnabled = pIsDockSelfCleanEnabled;
        mDockSelfCleanActionTitle = pDockSelfCleanActionTitle;
        
        mDockControlsActionTitle = pDockControlsActionTitle;
        // Last assignment, stored as the same list reference the caller passed.
        mDockControlMenuItems = pDockControlMenuItems;
    }

    /**
     * Returns one of the constants above only if the caller passed one; any string, including
     * null, is possible.
     */
    public String getConfiguration()
    {
        return mConfiguration;
    }

    public StatusContentDescriptor getStatusContent()
    {
        return mStatusContent;
    }

    public boolean getAccessMapEditorIsHidden()
    {
        return mAccessMapEditorIsHidden;
    }

    public boolean getChildLockIconIsShown()
    {
        return mChildLockIconIsShown;
    }

    public boolean getMidMissionTimelineIconIsShown()
    {
        return mMidMissionTimelineIconIsShown;
    }

    /**
     * Returns the stored list itself, so changes made through the result alter this state's equals
     * and hashCode.
     */
    public java.util.ArrayList<ProductStatusComponentViewState> getProductStatusDescriptors()
    {
        return mProductStatusDescriptors;
    }

    /**
     * Returns null when no link action was supplied.
     */
    public HyperLinkActionDescriptor getLinkButtonAction()
    {
        return mLinkButtonAction;
    }
    
    /**
     * May return null, as may every other LocalizedStringDescriptor getter below.
     */
    public LocalizedStringDescriptor getPauseActionTitle()
    {
        return mPauseActionTitle;
    }

    public LocalizedStringDescriptor getPauseActionDetailText()
    {
        return mPauseActionDetailText;
    }

    public boolean getIsPauseActionEnabled()
    {
        return mIsPauseActionEnabled;
    }

    public LocalizedStringDescriptor getResumeActionTitle()
    {
        return mResumeActionTitle;
    }

    public LocalizedStringDescriptor getResumeActionDetailText()
    {
        return mResumeActionDetailText;
    }

    public boolean getIsResumeActionEnabled()
    {
        return mIsResumeActionEnabled;
    }

    public LocalizedStringDescriptor getSendHomeActionTitle()
    {
        return mSendHomeActionTitle;
    }

    public boolean getIsSendHomeActionEnabled()
    {
        return mIsSendHomeActionEnabled;
    }

    public LocalizedStringDescriptor getLocateActionTitle()
    {
        return mLocateActionTitle;
    }

    public boolean getIsLocateActionEnabled()
    {
        return mIsLocateActionEnabled;
    }

    public LocalizedStringDescriptor getEmptyBinActionTitle()
    {
        return mEmptyBinActionTitle;
    }

    public boolean getIsEmptyBinActionEnabled()
    {
        return mIsEmptyBinActionEnabled;
    }

    public LocalizedStringDescriptor getRefillTankActionTitle()
    {
        return mRefillTankActionTitle;
    }

    public boolean getIsRefillTankActionEnabled()
    {
        return mIsRefillTankActionEnabled;
    }

    public LocalizedStringDescriptor getPadWashActionTitle()
    {
        return mPadWashActionTitle;
    }

    public boolean getIsPadWashActionEnabled()
    {
        return mIsPadWashActionEnabled;
    }

    public LocalizedStringDescriptor getStopPadDryActionTitle()
    {
        return mStopPadDryActionTitle;
    }

    public boolean getIsStopPadDryActionEnabled()
    {
        return mIsStopPadDryActionEnabled;
    }

    public LocalizedStringDescriptor getEndNowActionTitle()
    {
        return mEndNowActionTitle;
    }

    public boolean getIsEndNowActionEnabled()
    {
        return mIsEndNowActionEnabled;
    }

    public LocalizedStringDescriptor getRebootActionTitle()
    {
        return mRebootActionTitle;
    }

    public boolean getIsRebootActionEnabled()
    {
        return mIsRebootActionEnabled;
    }

    public LocalizedStringDescriptor getEndStreamActionTitle()
    {
        return mEndStreamActionTitle;
    }

    public boolean getIsEndStreamActionEnabled()
    {
        return mIsEndStreamActionEnabled;
    }

    public LocalizedStringDescriptor getViewStreamActionTitle()
    {
        return mViewStreamActionTitle;
    }

    public boolean getIsViewStreamActionEnabled()
    {
        return mIsViewStreamActionEnabled;
    }

    public LocalizedStringDescriptor getSkipActionTitle()
    {
        return mSkipActionTitle;
    }

    public boolean getIsSkipActionEnabled()
    {
        return mIsSkipActionEnabled;
    }

    public LocalizedStringDescriptor getSkipAlertTitle()
    {
        return mSkipAlertTitle;
    }

    public LocalizedStringDescriptor getSkipAlertDetailText()
    {
        return mSkipAlertDetailText;
    }

    public LocalizedStringDescriptor getSkipAlertButtonText()
    {
        return mSkipAlertButtonText;
    }

    public LocalizedStringDescriptor getDriveActionTitle()
    {
        return mDriveActionTitle;
    }

    public boolean getIsDriveActionEnabled()
    {
        return mIsDriveActionEnabled;
    }

    public LocalizedStringDescriptor getTroubleshootingActionTitle()
    {
        return mTroubleshootingActionTitle;
    }

    public boolean getIsTroubleshootingActionEnabled()
    {
        return mIsTroubleshootingActionEnabled;
    }

    /**
     * May return null.
     */
    public AlertDialogViewState getRebootAlertDialog()
    {
        return mRebootAlertDialog;
    }

    public boolean getIsDockSelfCleanEnabled()
    {
        return mIsDockSelfCleanEnabled;
    }

    public LocalizedStringDescriptor getDockSelfCleanActionTitle()
    {
        return mDockSelfCleanActionTitle;
    }

    public LocalizedStringDescriptor getDockControlsActionTitle()
    {
        return mDockControlsActionTitle;
    }

    /**
     * Returns the live list, as getProductStatusDescriptors does.
     */
    public java.util.ArrayList<ContextMenuListItem> getDockControlMenuItems()
    {
        return mDockControlMenuItems;
    }

    /**
     * Compares every field in declaration order and stops at the first mismatch, returning true
     * only if all fields match.
     */
    @Override
    public boolean equals(Object that)
    {
        // This check also covers a null argument, because null instanceof any type is false. The
        // class is final, so instanceof here admits only RobotStatusViewState objects themselves,
        // which keeps equals symmetric.
        if (!(that instanceof RobotStatusViewState))
        {
            return false;
        }

        // The cast cannot fail after the instanceof check above.
        final RobotStatusViewState so = (RobotStatusViewState)that;

        // Required fields are compared by calling equals on this object's value. Each optional
        // field uses the pattern (both null) or (this non-null and equal to the other). Example:
        // if this link is null and the other holds a link, the first clause is false because only
        // one side is null, and the second is false because this side is null, so the whole chain
        // is false. ArrayList.equals compares elements pairwise in order, so the same items in a
        // different order make two states unequal.
        if (mConfiguration.equals(so.mConfiguration)
                && mStatusContent.equals(so.mStatusContent)
                && mAccessMapEditorIsHidden == so.mAccessMapEditorIsHidden
                && mChildLockIconIsShown == so.mChildLockIconIsShown
                && mMidMissionTimelineIconIsShown == so.mMidMissionTimelineIconIsShown
                && mProductStatusDescriptors.equals(so.mProductStatusDescriptors)
                && (mLinkButtonAction == null && so.mLinkButtonAction == null
                            || (mLinkButtonAction != null && mLinkButtonAction.equals(so.mLinkButtonAction)))
                && (mPauseActionTitle == null && so.mPauseActionTitle == null
                            || (mPauseActionTitle != null && mPauseActionTitle.equals(so.mPauseActionTitle)))
                && (mPauseActionDetailText == null && so.mPauseActionDetailText == null
                            || (mPauseActionDetailText != null && mPauseActionDetailText.equals(so.mPauseActionDetailText)))
                && mIsPauseActionEnabled == so.mIsPauseActionEnabled
                && (mResumeActionTitle == null && so.mResumeActionTitle == null
                            || (mResumeActionTitle != null && mResumeActionTitle.equals(so.mResumeActionTitle)))
                && (mResumeActionDetailText == null && so.mResumeActionDetailText == null
                            || (mResumeActionDetailText != null && mResumeActionDetailText.equals(so.mResumeActionDetailText)))
                && mIsResumeActionEnabled == so.mIsResumeActionEnabled
                && (mSendHomeActionTitle == null && so.mSendHomeActionTitle == null
                            || (mSendHomeActionTitle != null && mSendHomeActionTitle.equals(so.mSendHomeActionTitle)))
                && mIsSendHomeActionEnabled == so.mIsSendHomeActionEnabled
                && (mLocateActionTitle == null && so.mLocateActionTitle == null
                            || (mLocateActionTitle != null && mLocateActionTitle.equals(so.mLocateActionTitle)))
                && mIsLocateActionEnabled == so.mIsLocateActionEnabled
                && (mEmptyBinActionTitle == null && so.mEmptyBinActionTitle == null
                            || (mEmptyBinActionTitle != null && mEmptyBinActionTitle.equals(so.mEmptyBinActionTitle)))
                && mIsEmptyBinActionEnabled == so.mIsEmptyBinActionEnabled
                && (mRefillTankActionTitle == null && so.mRefillTankActionTitle == null
                            || (mRefillTankActionTitle != null && mRefillTankActionTitle.equals(so.mRefillTankActionTitle)))
                && mIsRefillTankActionEnabled == so.mIsRefillTankActionEnabled
                && (mPadWashActionTitle == null && so.mPadWashActionTitle == null
                            || (mPadWashActionTitle != null && mPadWashActionTitle.equals(so.mPadWashActionTitle)))
                && mIsPadWashActionEnabled == so.mIsPadWashActionEnabled
                && (mStopPadDryActionTitle == null && so.mStopPadDryActionTitle == null
                            || (mStopPadDryActionTitle != null && mStopPadDryActionTitle.equals(so.mStopPadDryActionTitle)))
                && mIsStopPadDryActionEnabled == so.mIsStopPadDryActionEnabled
                && (mEndNowActionTitle == null && so.mEndNowActionTitle == null
                            || (mEndNowActionTitle != null && mEndNowActionTitle.equals(so.mEndNowActionTitle)))
                && mIsEndNowActionEnabled == so.mIsEndNowActionEnabled
                && (mRebootActionTitle == null && so.mRebootActionTitle == null
                            || (mRebootActionTitle != null && mRebootActionTitle.equals(so.mRebootActionTitle)))
                && mIsRebootActionEnabled == so.mIsRebootActionEnabled
                && (mEndStreamActionTitle == null && so.mEndStreamActionTitle == null
                            || (mEndStreamActionTitle != null && mEndStreamActionTitle.equals(so.mEndStreamActionTitle)))
                && mIsEndStreamActionEnabled == so.mIsEndStreamActionEnabled
                && (mViewStreamActionTitle == null && so.mViewStreamActionTitle == null
                            || (mViewStreamActionTitle != null && mViewStreamActionTitle.equals(so.mViewStreamActionTitle)))
                && mIsViewStreamActionEnabled == so.mIsViewStreamActionEnabled
                && (mSkipActionTitle == null && so.mSkipActionTitle == null
                            || (mSkipActionTitle != null && mSkipActionTitle.equals(so.mSkipActionTitle)))
                && mIsSkipActionEnabled == so.mIsSkipActionEnabled
                && (mSkipAlertTitle == null && so.mSkipAlertTitle == null
                            || (mSkipAlertTitle != null && mSkipAlertTitle.equals(so.mSkipAlertTitle)))
                && (mSkipAlertDetailText == null && so.mSkipAlertDetailText == null
                            || (mSkipAlertDetailText != null && mSkipAlertDetailText.equals(so.mSkipAlertDetailText)))
                && (mSkipAlertButtonText == null && so.mSkipAlertButtonText == null
                            || (mSkipAlertButtonText != null && mSkipAlertButtonText.equals(so.mSkipAlertButtonText)))
                && (mDriveActionTitle == null && so.mDriveActionTitle == null
                            || (mDriveActionTitle != null && mDriveActionTitle.equals(so.mDriveActionTitle)))
                && mIsDriveActionEnabled == so.mIsDriveActionEnabled
                && (mTroubleshootingActionTitle == null && so.mTroubleshootingActionTitle == null
                            || (mTroubleshootingActionTitle != null && mTroubleshootingActionTitle.equals(so.mTroubleshootingActionTitle)))
                && mIsTroubleshootingActionEnabled == so.mIsTroubleshootingActionEnabled
                && (mRebootAlertDialog == null && so.mRebootAlertDialog == null
                            || (mRebootAlertDialog != null && mRebootAlertDialog.equals(so.mRebootAlertDialog)))
                && mIsDockSelfCleanEnabled == so.mIsDockSelfCleanEnabled
                && (mDockSelfCleanActionTitle == null && so.mDockSelfCleanActionTitle == null
                            || (mDockSelfCleanActionTitle != null && mDockSelfCleanActionTitle.equals(so.mDockSelfCleanActionTitle)))
                && (mDockControlsActionTitle == null && so.mDockControlsActionTitle == null
                            || (mDockControlsActionTitle != null && mDockControlsActionTitle.equals(so.mDockControlsActionTitle)))
                && mDockControlMenuItems.equals(so.mDockControlMenuItems))
        {
            return true;
        }

        return false;
    }

    /**
     * Covers exactly the fields that equals compares, in the same order. This keeps it consistent
     * with equals, provided the field types' own equals and hashCode agree with each other.
     */
    @Override
    public int hashCode()
    {
        // Starts from 17, then for each field multiplies the running value by 31 and adds that
        // field's hash. Example: a configuration whose hash is c gives 17 * 31 + c = 527 + c after
        // the next line, and a status content hash s then gives (527 + c) * 31 + s. int overflow
        // wraps around without error, and the wrapped value is used as is.
        int hash = 17;
        hash = hash * 31 + mConfiguration.hashCode();
        hash = hash * 31 + mStatusContent.hashCode();
        // A boolean contributes 1 or 0. Any difference here is multiplied by 31 again at every
        // later step, so it still reaches the final value.
        hash = hash * 31 + (mAccessMapEditorIsHidden ? 1 : 0);
        hash = hash * 31 + (mChildLockIconIsShown ? 1 : 0);
        hash = hash * 31 + (mMidMissionTimelineIconIsShown ? 1 : 0);
        hash = hash * 31 + mProductStatusDescriptors.hashCode();
        
        // Null optional fields contribute 0, matching equals, which treats two nulls as equal.
        // Both the hash * 31 and 31 * hash forms appear below, and they compute the same product.
        hash = 31 * hash + ((mLinkButtonAction == null) ? 0 : mLinkButtonAction.hashCode());

        hash = 31 * hash + ((mPauseActionTitle == null) ? 0 : mPauseActionTitle.hashCode());
        hash = 31 * hash + ((mPauseActionDetailText == null) ? 0 : mPauseActionDetailText.hashCode());
        hash = hash * 31 + (mIsPauseActionEnabled ? 1 : 0);

        hash = 31 * hash + ((mResumeActionTitle == null) ? 0 : mResumeActionTitle.hashCode());
        hash = 31 * hash + ((mResumeActionDetailText == null) ? 0 : mResumeActionDetailText.hashCode());
        hash = hash * 31 + (mIsResumeActionEnabled ? 1 : 0);

        hash = 31 * hash + ((mSendHomeActionTitle == null) ? 0 : mSendHomeActionTitle.hashCode());
        hash = hash * 31 + (mIsSendHomeActionEnabled ? 1 : 0);

        hash = 31 * hash + ((mLocateActionTitle == null) ? 0 : mLocateActionTitle.hashCode());
        hash = hash * 31 + (mIsLocateActionEnabled ? 1 : 0);

        hash = 31 * hash + ((mEmptyBinActionTitle == null) ? 0 : mEmptyBinActionTitle.hashCode());
        hash = hash * 31 + (mIsEmptyBinActionEnabled ? 1 : 0);

        hash = 31 * hash + ((mRefillTankActionTitle == null) ? 0 : mRefillTankActionTitle.hashCode());
        hash = hash * 31 + (mIsRefillTankActionEnabled ? 1 : 0);

        hash = 31 * hash + ((mPadWashActionTitle == null) ? 0 : mPadWashActionTitle.hashCode());
        hash = hash * 31 + (mIsPadWashActionEnabled ? 1 : 0);

        hash = 31 * hash + ((mStopPadDryActionTitle == null) ? 0 : mStopPadDryActionTitle.hashCode());
        hash = hash * 31 + (mIsStopPadDryActionEnabled ? 1 : 0);

        hash = 31 * hash + ((mEndNowActionTitle == null) ? 0 : mEndNowActionTitle.hashCode());
        hash = hash * 31 + (mIsEndNowActionEnabled ? 1 : 0);

        hash = 31 * hash + ((mRebootActionTitle == null) ? 0 : mRebootActionTitle.hashCode());
        hash = hash * 31 + (mIsRebootActionEnabled ? 1 : 0);

        hash = 31 * hash + ((mEndStreamActionTitle == null) ? 0 : mEndStreamActionTitle.hashCode());
        hash = hash * 31 + (mIsEndStreamActionEnabled ? 1 : 0);

        hash = 31 * hash + ((mViewStreamActionTitle == null) ? 0 : mViewStreamActionTitle.hashCode());
        hash = hash * 31 + (mIsViewStreamActionEnabled ? 1 : 0);

        hash = 31 * hash + ((mSkipActionTitle == null) ? 0 : mSkipActionTitle.hashCode());
        hash = hash * 31 + (mIsSkipActionEnabled ? 1 : 0);

        hash = 31 * hash + ((mSkipAlertTitle == null) ? 0 : mSkipAlertTitle.hashCode());
        hash = 31 * hash + ((mSkipAlertDetailText == null) ? 0 : mSkipAlertDetailText.hashCode());
        hash = 31 * hash + ((mSkipAlertButtonText == null) ? 0 : mSkipAlertButtonText.hashCode());

        hash = 31 * hash + ((mDriveActionTitle == null) ? 0 : mDriveActionTitle.hashCode());
        hash = hash * 31 + (mIsDriveActionEnabled ? 1 : 0);

        hash = 31 * hash + ((mTroubleshootingActionTitle == null) ? 0 : mTroubleshootingActionTitle.hashCode());
        hash = hash * 31 + (mIsTroubleshootingActionEnabled ? 1 : 0);

        hash = 31 * hash + ((mRebootAlertDialog == null) ? 0 : mRebootAlertDialog.hashCode());

        hash = hash * 31 + (mIsDockSelfCleanEnabled ? 1 : 0);
        hash = 31 * hash + ((mDockSelfCleanActionTitle == null) ? 0 : mDockSelfCleanActionTitle.hashCode());

        hash = 31 * hash + ((mDockControlsActionTitle == null) ? 0 : mDockControlsActionTitle.hashCode());
        // ArrayList.hashCode depends on element order and on each element's hashCode, which
        // mirrors the order-sensitive list comparison in equals.
        hash = 31 * hash + mDockControlMenuItems.hashCode();

        return hash;
    }

    /**
     * Builds a one-line dump that lists each field as name=value in declaration order. Entries are
     * separated by commas with no spaces and wrapped in RobotStatusViewState{...}.
     */
    @Override
    public String toString()
    {
        java.lang.StringBuilder sb = new java.lang.StringBuilder();
        sb.append("RobotStatusViewState");
        sb.append("{");
        // StringBuilder.append(Object) writes null fields as the text null, so toString still
        // works when required fields are null, unlike equals and hashCode. Example: a Ready state
        // begins RobotStatusViewState{mConfiguration=Ready,mStatusContent=... followed by the
        // status content's own text.
        sb.append("mConfiguration=").append(mConfiguration).append(",");
        sb.append("mStatusContent=").append(mStatusContent).append(",");
        sb.append("mAccessMapEditorIsHidden=").append(mAccessMapEditorIsHidden).append(",");
        sb.append("mChildLockIconIsShown=").append(mChildLockIconIsShown).append(",");
        sb.append("mMidMissionTimelineIconIsShown=").append(mMidMissionTimelineIconIsShown).append(",");
        // Lists print through their own toString, which for ArrayList is a bracketed,
        // comma-separated list of elements such as [a, b].
        sb.append("mProductStatusDescriptors=").append(mProductStatusDescriptors).append(",");
        sb.append("mLinkButtonAction=").append(mLinkButtonAction).append(",");
        sb.append("mPauseActionTitle=").append(mPauseActionTitle).append(",");
        sb.append("mPauseActionDetailText=").append(mPauseActionDetailText).append(",");
        sb.append("mIsPauseActionEnabled=").append(mIsPauseActionEnabled).append(",");
        sb.append("mResumeActionTitle=").append(mResumeActionTitle).append(",");
        sb.append("mResumeActionDetailText=").append(mResumeActionDetailText).append(",");
        sb.append("mIsResumeActionEnabled=").append(mIsResumeActionEnabled).append(",");
        sb.append("mSendHomeActionTitle=").append(mSendHomeActionTitle).append(",");
        sb.append("mIsSendHomeActionEnabled=").append(mIsSendHomeActionEnabled).append(",");
        sb.append("mLocateActionTitle=").append(mLocateActionTitle).append(",");
        sb.append("mIsLocateActionEnabled=").append(mIsLocateActionEnabled).append(",");
        sb.append("mEmptyBinActionTitle=").append(mEmptyBinActionTitle).append(",");
        sb.append("mIsEmptyBinActionEnabled=").append(mIsEmptyBinActionEnabled).append(",");
        sb.append("mRefillTankActionTitle=").append(mRefillTankActionTitle).append(",");
        sb.append("mIsRefillTankActionEnabled=").append(mIsRefillTankActionEnabled).append(",");
        sb.append("mPadWashActionTitle=").append(mPadWashActionTitle).append(",");
        sb.append("mIsPadWashActionEnabled=").append(mIsPadWashActionEnabled).append(",");
        sb.append("mStopPadDryActionTitle=").append(mStopPadDryActionTitle).append(",");
        sb.append("mIsStopPadDryActionEnabled=").append(mIsStopPadDryActionEnabled).append(",");
        sb.append("mEndNowActionTitle=").append(mEndNowActionTitle).append(",");
        sb.append("mIsEndNowActionEnabled=").append(mIsEndNowActionEnabled).append(",");
        sb.append("mRebootActionTitle=").append(mRebootActionTitle).append(",");
        sb.append("mIsRebootActionEnabled=").append(mIsRebootActionEnabled).append(",");
        sb.append("mEndStreamActionTitle=").append(mEndStreamActionTitle).append(",");
        sb.append("mIsEndStreamActionEnabled=").append(mIsEndStreamActionEnabled).append(",");
        sb.append("mViewStreamActionTitle=").append(mViewStreamActionTitle).append(",");
        sb.append("mIsViewStreamActionEnabled=").append(mIsViewStreamActionEnabled).append(",");
        sb.append("mSkipActionTitle=").append(mSkipActionTitle).append(",");
        sb.append("mIsSkipActionEnabled=").append(mIsSkipActionEnabled).append(",");
        sb.append("mSkipAlertTitle=").append(mSkipAlertTitle).append(",");
        sb.append("mSkipAlertDetailText=").append(mSkipAlertDetailText).append(",");
        sb.append("mSkipAlertButtonText=").append(mSkipAlertButtonText).append(",");
        sb.append("mDriveActionTitle=").append(mDriveActionTitle).append(",");
        sb.append("mIsDriveActionEnabled=").append(mIsDriveActionEnabled).append(",");
        sb.append("mTroubleshootingActionTitle=").append(mTroubleshootingActionTitle).append(",");
        sb.append("mIsTroubleshootingActionEnabled=").append(mIsTroubleshootingActionEnabled).append(",");
        sb.append("mRebootAlertDialog=").append(mRebootAlertDialog).append(",");
        sb.append("mIsDockSelfCleanEnabled=").append(mIsDockSelfCleanEnabled).append(",");
        sb.append("mDockSelfCleanActionTitle=").append(mDockSelfCleanActionTitle).append(",");
        sb.append("mDockControlsActionTitle=").append(mDockControlsActionTitle).append(",");
        // The last field closes the brace instead of adding a comma, so the output has no trailing
        // separator.
        sb.append("mDockControlMenuItems=").append(mDockControlMenuItems).append("}");

        return sb.toString();
    }
}
