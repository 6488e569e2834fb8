/*
 * Value holder pairing one asset identifier with four NetworkState values. Two instances are equal
 * when the asset ids match by String.equals and each of the four states is the same reference.
 * hashCode folds the same five fields in the same order, so equal objects hash alike. The asset id
 * and all four states must be non-null, because equals and hashCode dereference them without
 * checks.
 */
package com.ixvetix.core;

@SuppressWarnings("UnusedDeclaration")
public final class RemoteConnectionStateData {
    
    final String mAssetId;

    /**
     * The four NetworkState fields are compared with == in equals, so equality requires identical
     * instances rather than merely equal ones.
     */
    final NetworkState mRemoteHttpsState;

    final NetworkState mAwsApiGatewayState;

    final NetworkState mAwsIotState;

    final NetworkState mAppToRobotLocalState;

    public RemoteConnectionStateData(
            String assetId,
            NetworkState remoteHttpsState,
            NetworkState awsApiGatewayState,
            NetworkState awsIotState,
            NetworkState appToRobotLocalState) {
        this.mAssetId = assetId;
        this.mRemoteHttpsState = remoteHttpsState;
        this.mAwsApiGatewayState = awsApiGatewayState;
        this.mAwsIotState = awsIotState;
        this.mAppToRobotLocalState = appToRobotLocalState;
    }

    public String getAssetId() {
        return mAssetId;
    }

    public NetworkState getRemoteHttpsState() {
        return mRemoteHttpsState;
    }

    public NetworkState getAwsApiGatewayState() {
        return mAwsApiGatewayState;
    }

    public NetworkState getAwsIotState() {
        return mAwsIotState;
    }

    public NetworkState getAppToRobotLocalState() {
        return mAppToRobotLocalState;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof RemoteConnectionStateData)) {
            return false;
        }
        RemoteConnectionStateData other = (RemoteConnectionStateData) obj;

        return this.mAssetId.equals(other.mAssetId) && this.mRemoteHttpsState == other.mRemoteHttpsState && this.mAwsApiGatewayState == other.mAwsApiGatewayState && this.mAwsIotState == other.mAwsIotState && this.mAppToRobotLocalState == other.mAppToRobotLocalState;
    }

    @Override
    public int hashCode() {
        // Starts at 17 and multiplies by 31 before adding each field's hash, so field order
        // affects the result. If every field hash were 0 the result would be 17·31⁵ = 486695567;
        // real hashes overflow and wrap in int arithmetic without error.
        int h = 17;
        h = 31 * h + this.mAssetId.hashCode();

        h = 31 * h + this.mRemoteHttpsState.hashCode();

        h = 31 * h + this.mAwsApiGatewayState.hashCode();

        h = 31 * h + this.mAwsIotState.hashCode();

        h = 31 * h + this.mAppToRobotLocalState.hashCode();

        return h;
    }

    @Override
    public String toString() {
        // String concatenation prints a null field as "null" instead of throwing, so toString
        // works even where equals and hashCode would not.
        return "RemoteConnectionStateData{" +
            "mAssetId=" + mAssetId + "," +
            "mRemoteHttpsState=" + mRemoteHttpsState + "," +
            "mAwsApiGatewayState=" + mAwsApiGatewayState + "," +
            "mAwsIotState=" + mAwsIotState + "," +
            "mAppToRobotLocalState=" + mAppToRobotLocalState + "}";
    }
}
