/*
 * Immutable support-screen state made of a configuration string and a subscription flag, with
 * equality, hashing and text form over both.
 */
package com.ixvetix.core;

final public class IRobotSupportViewState {

    /**
     * Names callers can pass as the configuration; the constructor accepts any string, and equals
     * compares the text.
     */
    public static final String INITIAL_CONFIGURATION = "Initial";
    public static final String LOADING_CONFIGURATION = "Loading";
    public static final String READY_CONFIGURATION = "Ready";

    final String mConfiguration;
    final boolean mHasSubscription;

    public IRobotSupportViewState(
        String configuration,
        boolean hasSubscription) {

        mConfiguration = configuration;
        mHasSubscription = hasSubscription;
    }

    public String getConfiguration() {
        return mConfiguration;
    }

    public boolean getHasSubscription() {
        return mHasSubscription;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof IRobotSupportViewState)) {
            return false;
        }

        IRobotSupportViewState that = (IRobotSupportViewState) obj;
        // mConfiguration must be non-null, while the flag compares by value.
        return this.mConfiguration.equals(that.mConfiguration) &&
            this.mHasSubscription == that.mHasSubscription;
    }

    @Override
    public int hashCode() {
        int hashCode = 17;
        hashCode = hashCode * 31 + mConfiguration.hashCode();
        // The flag adds 1 or 0, so two states with the same configuration have hashes that differ
        // by exactly 1.
        hashCode = hashCode * 31 + (mHasSubscription ? 1 : 0);
        return hashCode;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("IRobotSupportViewState{")
            .append("mConfiguration=").append(mConfiguration).append(",")
            .append("mHasSubscription=").append(mHasSubscription)
            .append("}");
        return sb.toString();
    }
}
