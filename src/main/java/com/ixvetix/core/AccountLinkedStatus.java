/*
 * Records an account's link state together with two timestamps, all fixed at construction.
 * Equality requires the same state reference and identical timestamp values, and the hash mixes
 * the same three fields.
 */
package com.ixvetix.core;

/**
 * Defines the model for linked status of an account.
 */
public final class AccountLinkedStatus {
    final AccountLinkedState mState;
    final long mLinkedTimestamp;
    final long mLastUsedTimestamp;

    public AccountLinkedStatus(final AccountLinkedState state,
                               final long linkedTimestamp,
                               final long lastUsedTimestamp) {
        mState = state;
        mLinkedTimestamp = linkedTimestamp;
        mLastUsedTimestamp = lastUsedTimestamp;
    }

    public AccountLinkedState getState() {
        return mState;
    }

    public long getLinkedTimestamp() {
        return mLinkedTimestamp;
    }

    public long getLastUsedTimestamp() {
        return mLastUsedTimestamp;
    }

    @Override
    public boolean equals(final Object object) {
        if (object instanceof AccountLinkedStatus == false) {
            return false;
        }

        final AccountLinkedStatus accountLinkedState = (AccountLinkedStatus) object;

        // The state is compared with ==, so two statuses match only when they hold the very same
        // state object.
        return mState == accountLinkedState.mState &&
            mLinkedTimestamp == accountLinkedState.mLinkedTimestamp &&
            mLastUsedTimestamp == accountLinkedState.mLastUsedTimestamp;
    }

    @Override
    public int hashCode() {
        int hashCode = 17;

        // Calls hashCode on the state, so a status built with a null state cannot be hashed.
        hashCode = 31 * hashCode + mState.hashCode();
        // Each timestamp is folded from 64 to 32 bits by XORing its high half into its low half.
        hashCode = 31 * hashCode + (int)(mLinkedTimestamp ^ (mLinkedTimestamp >>> 32));
        hashCode = 31 * hashCode + (int)(mLastUsedTimestamp ^ (mLastUsedTimestamp >>> 32));

        return hashCode;
    }

    @Override
    public String toString() {
        return "AccountLinkedStatus{" +
                "mState=" + mState + "," +
                "mLinkedTimestamp=" + mLinkedTimestamp + "," +
                "mLastUsedTimestamp=" + mLastUsedTimestamp +
        "}";
    }
}
