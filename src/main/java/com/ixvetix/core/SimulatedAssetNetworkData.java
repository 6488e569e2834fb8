/*
 * Holds one fixed snapshot of simulated network conditions, made of a remote and a local
 * connection state plus a connection error code, and gives it value semantics. The constructor
 * sets all three fields once and the getters read them back. Equals, hashCode and toString each
 * cover the same three fields, so two instances with matching fields act as one key in hash
 * collections.
 */
package com.ixvetix.core;

public final class SimulatedAssetNetworkData {
    /*package*/ final NetworkState mRemoteConnectionState;
    /*package*/ final NetworkState mLocalConnectState;
    /*package*/ final ConnectionStatusErrorCode mConnectionStatusErrorCode;

    public SimulatedAssetNetworkData(
            NetworkState remoteConnectionState
            , NetworkState localConnectState
            , ConnectionStatusErrorCode connectionStatusErrorCode
    ) {
        this.mRemoteConnectionState = remoteConnectionState;
        this.mLocalConnectState = localConnectState;
        this.mConnectionStatusErrorCode = connectionStatusErrorCode;
    }

    public NetworkState getRemoteConnectionState() {
        return mRemoteConnectionState;
    }
    public NetworkState getLocalConnectState() {
        return mLocalConnectState;
    }
    public ConnectionStatusErrorCode getConnectionStatusErrorCode() {
        return mConnectionStatusErrorCode;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof SimulatedAssetNetworkData))
            return false;
        SimulatedAssetNetworkData other = (SimulatedAssetNetworkData) o;
        // The two connection states are matched by reference with ==, while the error code goes
        // through equals. A null error code on this side throws NullPointerException here, and any
        // null field makes hashCode throw.
        return this.mRemoteConnectionState == other.mRemoteConnectionState
            && this.mLocalConnectState == other.mLocalConnectState
            && this.mConnectionStatusErrorCode.equals(other.mConnectionStatusErrorCode);
    }

    @Override
    public int hashCode() {
        int ret = 17;
        ret = 31 * ret + this.mRemoteConnectionState.hashCode();
        ret = 31 * ret + this.mLocalConnectState.hashCode();
        ret = 31 * ret + this.mConnectionStatusErrorCode.hashCode();
        return ret;
    }

    @Override
    public String toString() {
        return "SimulatedAssetNetworkData"
            + "{mRemoteConnectionState=" + this.mRemoteConnectionState
            + ",mLocalConnectState=" + this.mLocalConnectState
            + ",mConnectionStatusErrorCode=" + this.mConnectionStatusErrorCode
            + "}";
    }
}
