/*
 * Pairs a configuration string with an optional ContextualMessageItem as an immutable value with
 * field-based equality. Two view states match when their configurations are equal strings and
 * their items are either both null or equal.
 */
package com.ixvetix.core;

public final class ContextualMessageViewState {
    /**
     * Must not be null, because equals and hashCode call its methods directly and would throw a
     * NullPointerException.
     */
    final String mConfiguration;

    /**
     * May be null; equals treats two null items as equal, and hashCode adds 0 for a null item.
     */
    final ContextualMessageItem mMessageItem;

    public ContextualMessageViewState(
            String configuration,
            ContextualMessageItem messageItem) {
        mConfiguration = configuration;
        mMessageItem = messageItem;
    }

    public String getConfiguration() {
        return mConfiguration;
    }

    public ContextualMessageItem getMessageItem() {
        return mMessageItem;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ContextualMessageViewState)) {
            return false;
        }
        ContextualMessageViewState other = (ContextualMessageViewState) o;
        return this.mConfiguration.equals(other.mConfiguration)
            && ((mMessageItem == null && other.mMessageItem == null)
            || (mMessageItem != null && mMessageItem.equals(other.mMessageItem)));
    }

    @Override
    public int hashCode() {
        int h = 17;
        h = h * 31 + mConfiguration.hashCode();
        h = h * 31 + (mMessageItem == null ? 0 : mMessageItem.hashCode());
        return h;
    }

    @Override
    public String toString() {
        return "ContextualMessageViewState"
            + "{"
            + "mConfiguration=" + mConfiguration
            + ","
            + "mMessageItem=" + mMessageItem
            + "}";
    }
}
