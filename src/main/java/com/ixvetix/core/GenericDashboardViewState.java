/*
 * Immutable dashboard view state made of a configuration string and a dashboard. Equality, hashing
 * and printing all go over both fields.
 */
package com.ixvetix.core;

/**
 * The state of the generic robot dashboard.
 */
public final class GenericDashboardViewState {
    /**
     * The expected configuration values. The constructor accepts any string and does not tie the
     * dashboard to the Ready value.
     */
    public static final String LOADING_CONFIGURATION = "Loading";

    public static final String READY_CONFIGURATION = "Ready";

    /** The configuration state. */
    final String mConfiguration;

    /** The dashboard, if state is Ready. */
    final GenericDashboard mDashboard;

    /**
     * Keeps the given references as they are, with no validation.
     */
    public GenericDashboardViewState(
            String configuration,
            GenericDashboard dashboard) {
        this.mConfiguration = configuration;
        this.mDashboard = dashboard;
    }

    /** The configuration state. */
    public String getConfiguration() {
        return mConfiguration;
    }

    /** The dashboard, if state is Ready. */
    public GenericDashboard getDashboard() {
        return mDashboard;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof GenericDashboardViewState))
            return false;
        GenericDashboardViewState other = (GenericDashboardViewState) obj;
        // Calls equals on this object's fields, so both must be non-null. A null on the other
        // object just gives false.
        return this.mConfiguration.equals(other.mConfiguration)
                && this.mDashboard.equals(other.mDashboard);
    }

    @Override
    public int hashCode() {
        // Combines the hashes of the two compared fields as 16337 + 31*h(config) + h(dashboard),
        // wrapping on int overflow. Both fields must be non-null.
        int hashCode = 17;
        hashCode = hashCode * 31 + mConfiguration.hashCode();
        hashCode = hashCode * 31 + mDashboard.hashCode();
        return hashCode;
    }

    @Override
    public String toString() {
        // Produces GenericDashboardViewState{mConfiguration=...,mDashboard=...}, and a null
        // dashboard prints as "null".
        StringBuilder builder = new StringBuilder();
        builder.append("GenericDashboardViewState");
        builder.append("{");
        builder.append("mConfiguration=");
        builder.append(mConfiguration);
        builder.append(",");
        builder.append("mDashboard=");
        builder.append(mDashboard);
        builder.append("}");
        return builder.toString();
    }
}
