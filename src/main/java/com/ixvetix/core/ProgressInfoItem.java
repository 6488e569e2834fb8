/*
 * Pairs a progress item's state with the descriptor of its localized title, as an immutable value
 * whose equality and hash cover both fields.
 */
package com.ixvetix.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** State and localized title of a single progress item. */
public final class ProgressInfoItem {
    @NonNull
    final ProgressInfoItemState mState;

    @NonNull
    final LocalizedStringDescriptor mTitleId;

    public ProgressInfoItem(
        @NonNull ProgressInfoItemState state,
        @NonNull LocalizedStringDescriptor titleId) {

        this.mState = state;
        this.mTitleId = titleId;
    }

    @NonNull
    public ProgressInfoItemState getState() {
        return mState;
    }

    @NonNull
    public LocalizedStringDescriptor getTitleId() {
        return mTitleId;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ProgressInfoItem)) return false;
        ProgressInfoItem otherClass = (ProgressInfoItem) other;

        // State is compared by identity, and the title descriptor through its own equals.
        return this.mState == otherClass.mState
            && this.mTitleId.equals(otherClass.mTitleId);
    }

    @Override
    public int hashCode() {
        // With state hash s and title hash t, the result is 16337 + 31·s + t, since 17·31·31 =
        // 16337. Both fields are required and are dereferenced here.
        int hash = 17;
        hash = hash * 31 + this.mState.hashCode();
        hash = hash * 31 + this.mTitleId.hashCode();
        return hash;
    }

    @Override
    public String toString() {
        return "ProgressInfoItem{mState=" + mState + ",mTitleId=" + mTitleId + "}";
    }
}
