/*
 * Bundles the list of filter options with a selected option, which may be null. Equality and
 * hashing cover both.
 */
package com.ixvetix.core;

import java.util.ArrayList;

public final class MessageCenterFilterViewDescriptor {

    /**
     * The list is stored by reference as passed, so later changes to it alter this descriptor's
     * equality and hashing. It must be non-null.
     */
    final ArrayList<MessageCenterFilterOption> mFilterOptions;

    final MessageCenterFilterOption mSelectedOption;

    public MessageCenterFilterViewDescriptor(
            ArrayList<MessageCenterFilterOption> filterOptions,
            MessageCenterFilterOption selectedOption) {
        this.mFilterOptions = filterOptions;
        this.mSelectedOption = selectedOption;
    }

    public ArrayList<MessageCenterFilterOption> getFilterOptions() {
        return mFilterOptions;
    }

    public MessageCenterFilterOption getSelectedOption() {
        return mSelectedOption;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof MessageCenterFilterViewDescriptor)) {
            return false;
        }

        MessageCenterFilterViewDescriptor o = (MessageCenterFilterViewDescriptor)other;
        // Options compare as lists, element by element and in order. The selected option matches
        // when both sides are null or when its equals accepts the other's.
        return this.mFilterOptions.equals(o.mFilterOptions)
            && (this.mSelectedOption == null && o.mSelectedOption == null || this.mSelectedOption != null && this.mSelectedOption.equals(o.mSelectedOption));
    }

    @Override
    public int hashCode() {
        int r = 17;
        r = 31 * r + this.mFilterOptions.hashCode();
        r = 31 * r + (this.mSelectedOption == null ? 0 : this.mSelectedOption.hashCode());

        return r;
    }

    @Override
    public String toString() {
        return "MessageCenterFilterViewDescriptor{"
                + "mFilterOptions=" + mFilterOptions
                + ",mSelectedOption=" + mSelectedOption
            + "}";
    }
}
