/*
 * Holds four strings that identify an active automation connection: a service, a connection, a
 * trigger and a behavior. It compares and hashes them by value, treating only the behavior as
 * optional.
 */
package com.ixvetix.core;

/**
 *  Holds basic details about an active automation connection.
 */
public final class ActiveAutomationConnectionDetails {
    final String mServiceId;
    final String mConnectionId;
    final String mTriggerId;
    final String mBehavior;

    public ActiveAutomationConnectionDetails (
            String serviceId,
            String connectionId,
            String triggerId,
            String behavior) {
        // Stores the arguments without checks. Service, connection and trigger ids must be
        // non-null, because equals and hashCode dereference them; only behavior may be null.
        this.mServiceId = serviceId;
        this.mConnectionId = connectionId;
        this.mTriggerId = triggerId;
        this.mBehavior = behavior;
    }

    public String getServiceId() {
        return this.mServiceId;
    }

    public String getConnectionId() {
        return this.mConnectionId;
    }

    public String getTriggerId() {
        return this.mTriggerId;
    }

    public String getBehavior() {
        return this.mBehavior;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ActiveAutomationConnectionDetails)) {
            return false;
        }
        ActiveAutomationConnectionDetails other = (ActiveAutomationConnectionDetails) obj;
        // The three required ids are compared first, and a mismatch there stops the check early. A
        // null behavior equals only another null behavior.
        return this.mServiceId.equals(other.mServiceId)
                && this.mConnectionId.equals(other.mConnectionId)
                && this.mTriggerId.equals(other.mTriggerId)
                && ((this.mBehavior == null && other.mBehavior == null)
                || (this.mBehavior != null && this.mBehavior.equals(other.mBehavior)));
    }

    @Override
    public int hashCode() {
        // Uses the same 17 and 31 fold as the other view classes, over the same four fields that
        // equals compares; a null behavior contributes 0.
        int h = 17;
        h = h * 31 + this.mServiceId.hashCode();
        h = h * 31 + this.mConnectionId.hashCode();
        h = h * 31 + this.mTriggerId.hashCode();
        h = h * 31 + (this.mBehavior == null ? 0 : this.mBehavior.hashCode());
        return h;
    }

    @Override
    public String toString() {
        return "ActiveAutomationConnectionDetails{"
                + "mServiceId=" + mServiceId + ","
                + "mConnectionId=" + mConnectionId + ","
                + "mTriggerId=" + mTriggerId + ","
                + "mBehavior=" + mBehavior
                + "}";
    }
}
