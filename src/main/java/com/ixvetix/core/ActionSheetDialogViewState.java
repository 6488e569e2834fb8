/*
 * Holds everything needed to show an action sheet dialog: title and message descriptors, each with
 * its own translate flag, the option list, a separate cancel option and whether the user may
 * dismiss it. Every field is final and set only in the constructor. The getters return the stored
 * references. equals, hashCode and toString all cover the same seven fields in the same order, so
 * two states built from equal parts compare equal and hash alike.
 */
package com.ixvetix.core;

import java.util.ArrayList;

/**
 * View state of an action sheet dialog.
 */
public final class ActionSheetDialogViewState {
    /**
     * The title of the action sheet
     */
    final LocalizedStringDescriptor mTitle;

    /**
     * Flag to indicate whether the mTitle should be auto-translated.
     */
    final boolean mTranslateTitle;

    /**
     * The optional explanatory text for the action sheet
     */
    final LocalizedStringDescriptor mMessage;

    /**
     * Flag to indicate whether the mMessage should be auto-translated.
     */
    final boolean mTranslateMessage;

    /**
     * The possible actions a user can choose
     */
    final ArrayList<ActionSheetOption> mActions;

    /**
     * The cancel option of the action sheet
     */
    final ActionSheetOption mCancel;

    /**
     * Whether the user can dismiss the dialog
     */
    final boolean mDismissable;

    /**
     * No argument is checked or copied. Title, message and cancel may be null, and the caller's
     * ArrayList is stored as is, so later changes to that list show through getActions, equals and
     * hashCode. Actions must be non-null, because equals and hashCode call methods on it directly.
     */
    public ActionSheetDialogViewState(
            LocalizedStringDescriptor title,
            boolean translateTitle,
            LocalizedStringDescriptor message,
            boolean translateMessage,
            ArrayList<ActionSheetOption> actions,
            ActionSheetOption cancel,
            boolean dismissable) {
        this.mTitle = title;
        this.mTranslateTitle = translateTitle;
        this.mMessage = message;
        this.mTranslateMessage = translateMessage;
        this.mActions = actions;
        this.mCancel = cancel;
        this.mDismissable = dismissable;
    }

    public LocalizedStringDescriptor getTitle() {
        return mTitle;
    }

    public boolean getTranslateTitle() {
        return mTranslateTitle;
    }

    public LocalizedStringDescriptor getMessage() {
        return mMessage;
    }

    public boolean getTranslateMessage() {
        return mTranslateMessage;
    }

    public ArrayList<ActionSheetOption> getActions() {
        return mActions;
    }

    public ActionSheetOption getCancel() {
        return mCancel;
    }

    public boolean getDismissable() {
        return mDismissable;
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof is false for null, so equals(null) returns false without reaching the field
        // comparisons.
        if (!(obj instanceof ActionSheetDialogViewState)) {
            return false;
        }
        ActionSheetDialogViewState other = (ActionSheetDialogViewState) obj;
        // Title, message and cancel use a null-safe test: both null counts as equal, and one null
        // counts as unequal. Actions is compared directly with ArrayList.equals, which checks the
        // same size and pairwise-equal elements in order.
        return (((this.mTitle == null && other.mTitle == null) || (this.mTitle != null && this.mTitle.equals(other.mTitle))) && this.mTranslateTitle == other.mTranslateTitle && ((this.mMessage == null && other.mMessage == null) || (this.mMessage != null && this.mMessage.equals(other.mMessage))) && this.mTranslateMessage == other.mTranslateMessage && this.mActions.equals(other.mActions) && ((this.mCancel == null && other.mCancel == null) || (this.mCancel != null && this.mCancel.equals(other.mCancel))) && this.mDismissable == other.mDismissable);
    }

    @Override
    public int hashCode() {
        // Seed 17 and multiplier 31, with 0 for a null field and 1 or 0 for each flag. For
        // example, with a null title and message, both translate flags false and an empty list
        // (whose hashCode is 1), the running value goes 17, 527, 16337, 506447, 15699857,
        // 486695568, and the next multiplications wrap around the int range.
        int hash = 17;
        hash = hash * 31 + (this.mTitle == null ? 0 : this.mTitle.hashCode());
        hash = hash * 31 + (this.mTranslateTitle ? 1 : 0);
        hash = hash * 31 + (this.mMessage == null ? 0 : this.mMessage.hashCode());
        hash = hash * 31 + (this.mTranslateMessage ? 1 : 0);
        hash = hash * 31 + (this.mActions.hashCode());
        hash = hash * 31 + (this.mCancel == null ? 0 : this.mCancel.hashCode());
        hash = hash * 31 + (this.mDismissable ? 1 : 0);
        return hash;
    }

    @Override
    public String toString() {
        // Nested descriptors and options appear through their own toString, and a null field
        // prints as null.
        return "ActionSheetDialogViewState{" +
            "mTitle=" + mTitle + "," +
            "mTranslateTitle=" + mTranslateTitle + "," +
            "mMessage=" + mMessage + "," +
            "mTranslateMessage=" + mTranslateMessage + "," +
            "mActions=" + mActions + "," +
            "mCancel=" + mCancel + "," +
            "mDismissable=" + mDismissable + "" +
            "}";
    }
}
