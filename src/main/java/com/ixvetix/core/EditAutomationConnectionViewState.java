/*
 * Immutable snapshot of the screen state for editing an automation connection: a configuration
 * string, a header title, sections of list items, context menu items and their cancel text id, a
 * flag for removal in progress and two optional dialogs. The four configuration constants name the
 * values mConfiguration is expected to take, and equals compares it with exact, case-sensitive
 * String.equals. Equality and hashing cover every field, and the lists compare element by element
 * in order.
 */
package com.ixvetix.core;

import java.util.ArrayList;

public final class EditAutomationConnectionViewState {
    /**
     * Configuration values are plain strings, so a misspelled value still compiles but will not
     * equal any of these four constants.
     */
    public static final String READY_CONFIGURATION = "Ready";

    public static final String ERROR_CONFIGURATION = "Error";

    public static final String CONTEXT_MENU_CONFIGURATION = "ContextMenu";

    public static final String REMOVE_CONFIRMATION_CONFIGURATION = "RemoveConfirmation";

    /**
     * Both lists are stored by reference, not copied; changing them afterwards changes this
     * object's equals and hashCode, so they should not be altered while the state sits in a
     * hash-based collection.
     */
    public EditAutomationConnectionViewState(
            /*package*/ String mConfiguration,
            /*package*/ String mHeaderTitle,
            /*package*/ ArrayList<EditConnectionSection> mEditConnectionSectionList,
            /*package*/ ArrayList<ContextMenuListItem> mContextMenuItems,
            /*package*/ String mContextMenuCancelTextId,
            /*package*/ AlertDialogViewState mRemoveAutomationDialog,
            /*package*/ boolean mIsRemoveAutomationInProgress,
            /*package*/ AlertDialogViewState mErrorDialog) {
        this.mConfiguration = mConfiguration;
        this.mHeaderTitle = mHeaderTitle;
        this.mEditConnectionSectionList = mEditConnectionSectionList;
        this.mContextMenuItems = mContextMenuItems;
        this.mContextMenuCancelTextId = mContextMenuCancelTextId;
        // The two dialogs are the only nullable fields; the five string and list fields are
        // dereferenced in equals and hashCode and must be non-null.
        this.mRemoveAutomationDialog = mRemoveAutomationDialog;
        this.mIsRemoveAutomationInProgress = mIsRemoveAutomationInProgress;
        this.mErrorDialog = mErrorDialog;
    }

    public String getConfiguration() {
        return mConfiguration;
    }
    final String mConfiguration;

    public String getHeaderTitle() {
        return mHeaderTitle;
    }
    final String mHeaderTitle;

    public ArrayList<EditConnectionSection> getEditConnectionSectionList() {
        // Returns the stored list itself, so edits made through this getter reach the state
        // object.
        return mEditConnectionSectionList;
    }
    final ArrayList<EditConnectionSection> mEditConnectionSectionList;

    public ArrayList<ContextMenuListItem> getContextMenuItems() {
        return mContextMenuItems;
    }
    final ArrayList<ContextMenuListItem> mContextMenuItems;

    public String getContextMenuCancelTextId() {
        return mContextMenuCancelTextId;
    }
    final String mContextMenuCancelTextId;

    public AlertDialogViewState getRemoveAutomationDialog() {
        return mRemoveAutomationDialog;
    }
    final AlertDialogViewState mRemoveAutomationDialog;

    public boolean getIsRemoveAutomationInProgress() {
        return mIsRemoveAutomationInProgress;
    }
    final boolean mIsRemoveAutomationInProgress;

    public AlertDialogViewState getErrorDialog() {
        return mErrorDialog;
    }
    final AlertDialogViewState mErrorDialog;

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof EditAutomationConnectionViewState)) return false;
        EditAutomationConnectionViewState other = (EditAutomationConnectionViewState) obj;
        // ArrayList.equals requires equal sizes and equal elements at each index, so reordering
        // sections or menu items makes two states unequal.
        if (mConfiguration.equals(other.mConfiguration)
            && mHeaderTitle.equals(other.mHeaderTitle)
            && mEditConnectionSectionList.equals(other.mEditConnectionSectionList)
            && mContextMenuItems.equals(other.mContextMenuItems)
            && mContextMenuCancelTextId.equals(other.mContextMenuCancelTextId)
            && ((mRemoveAutomationDialog == null && other.mRemoveAutomationDialog == null) || (mRemoveAutomationDialog != null && mRemoveAutomationDialog.equals(other.mRemoveAutomationDialog)))
            && mIsRemoveAutomationInProgress == other.mIsRemoveAutomationInProgress
            && ((mErrorDialog == null && other.mErrorDialog == null) || (mErrorDialog != null && mErrorDialog.equals(other.mErrorDialog)))) return true;
        return false;
    }
    @Override
    public int hashCode() {
        int tmp = 17;
        tmp = 31 * tmp + mConfiguration.hashCode();
        tmp = 31 * tmp + mHeaderTitle.hashCode();
        tmp = 31 * tmp + mEditConnectionSectionList.hashCode();
        tmp = 31 * tmp + mContextMenuItems.hashCode();
        tmp = 31 * tmp + mContextMenuCancelTextId.hashCode();
        tmp = 31 * tmp + (mRemoveAutomationDialog == null ? 0 : mRemoveAutomationDialog.hashCode());
        // The boolean enters the hash as 1 or 0.
        tmp = 31 * tmp + (mIsRemoveAutomationInProgress ? 1 : 0);
        tmp = 31 * tmp + (mErrorDialog == null ? 0 : mErrorDialog.hashCode());
        return tmp;
    }
    @Override
    public String toString() {
        // Lists print through ArrayList.toString, which wraps each element's own toString in
        // square brackets.
        StringBuilder sb = new StringBuilder("EditAutomationConnectionViewState{");
        sb.append("mConfiguration=");
        sb.append(mConfiguration);
        sb.append(',');
        sb.append("mHeaderTitle=");
        sb.append(mHeaderTitle);
        sb.append(',');
        sb.append("mEditConnectionSectionList=");
        sb.append(mEditConnectionSectionList);
        sb.append(',');
        sb.append("mContextMenuItems=");
        sb.append(mContextMenuItems);
        sb.append(',');
        sb.append("mContextMenuCancelTextId=");
        sb.append(mContextMenuCancelTextId);
        sb.append(',');
        sb.append("mRemoveAutomationDialog=");
        sb.append(mRemoveAutomationDialog);
        sb.append(',');
        sb.append("mIsRemoveAutomationInProgress=");
        sb.append(mIsRemoveAutomationInProgress);
        sb.append(',');
        sb.append("mErrorDialog=");
        sb.append(mErrorDialog);
        sb.append('}');
        return sb.toString();
    }
}
