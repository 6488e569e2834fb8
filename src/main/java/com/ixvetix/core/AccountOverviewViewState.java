/*
 * An immutable value that holds the Account Overview screen's configuration string and service
 * plans URL, with value equality and hashing.
 */
package com.ixvetix.core;

/** AccountOverviewViewState record. */
public final class AccountOverviewViewState {
    /*package*/ final String mConfiguration;
    /*package*/ final String mMyServicePlansURL;

    public AccountOverviewViewState(
            String configuration,
            String myServicePlansURL) {
        this.mConfiguration = configuration;
        this.mMyServicePlansURL = myServicePlansURL;
    }

    public String getConfiguration() {
        return mConfiguration;
    }

    public String getMyServicePlansURL() {
        return mMyServicePlansURL;
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof also rejects null, so equals(null) is false.
        if (!(obj instanceof AccountOverviewViewState)) {
            return false;
        }
        AccountOverviewViewState other = (AccountOverviewViewState) obj;
        // Two nulls count as equal, while a null on one side only makes the fields unequal. For
        // example, a null configuration with URL "u" equals another such state, but not one whose
        // configuration is "c".
        return ((this.mConfiguration == null && other.mConfiguration == null) || (this.mConfiguration != null && this.mConfiguration.equals(other.mConfiguration))) &&
                ((this.mMyServicePlansURL == null && other.mMyServicePlansURL == null) || (this.mMyServicePlansURL != null && this.mMyServicePlansURL.equals(other.mMyServicePlansURL)));
    }

    @Override
    public int hashCode() {
        // Starts at 17 and multiplies by 31 per field, with null counting as 0, so equal states
        // hash alike. For example, both fields null gives 17 × 31 × 31 = 16337.
        int hash = 17;
        hash = hash * 31 + (mConfiguration == null ? 0 : mConfiguration.hashCode());
        hash = hash * 31 + (mMyServicePlansURL == null ? 0 : mMyServicePlansURL.hashCode());
        return hash;
    }

    @Override
    public String toString() {
        return "AccountOverviewViewState{" +
                "mConfiguration=" + mConfiguration + "," +
                "mMyServicePlansURL=" + mMyServicePlansURL +
                "}";
    }
}
