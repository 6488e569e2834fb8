/*
 * Bundles one asset's connection snapshot: the flow, four network states, two robot-to-IoT
 * connected states, and five optional values (a status code, two error infos, an error code and
 * its timestamp). Values are set once by the constructor and read through getters. equals,
 * hashCode and toString each walk the fields in declaration order. The first eight fields are
 * required, while the last five may be null and match only when both sides are null or equal.
 */
package com.ixvetix.core;

/**
 * Asset Connection State Data Packet
 */
public final class AssetConnectionStateData {

    final String mAssetId;

    final AssetConnectionFlow mFlow;

    final NetworkState mRemoteHttpsState;

    final NetworkState mAwsApiGatewayState;

    final NetworkState mAwsIotState;

    final NetworkState mAppToRobotLocalState;

    final ConnectedState mRobotConnectedToIotState;

    final ConnectedState mRobotConnectedToIotLocalState;

    final Integer mAssociationStatusCode;

    final ErrorInfo mServiceDiscoveryError;

    final ErrorInfo mIotConnectionError;

    final ConnectionStatusErrorCode mConnectionStatusErrorCode;

    /**
     * Paired with mConnectionStatusErrorCode. As a nullable Integer, an absent timestamp is null
     * rather than zero.
     */
    final Integer mConnectionStatusErrorCodeTimestamp;

    /**
     * Stores each argument unchanged, with no validation. Neighbouring parameters share the types
     * NetworkState and ConnectedState, so passing two of them in swapped order still compiles.
     */
    public AssetConnectionStateData(String assetId, AssetConnectionFlow flow, NetworkState remoteHttpsState, NetworkState awsApiGatewayState, NetworkState awsIotState, NetworkState appToRbtLocalState, ConnectedState rbtConnToIotState, ConnectedState rbtConnToIotLocalState, Integer asssciation_status_code, ErrorInfo serviceDiscoveryError, ErrorInfo iotConnectionError, ConnectionStatusErrorCode connectionStatusErrorCode, Integer connectionStatusErrorTimeStamp)
    {
        mAssetId = assetId;
        mFlow = flow;
        mRemoteHttpsState = remoteHttpsState;
        mAwsApiGatewayState = awsApiGatewayState;
        mAwsIotState = awsIotState;
        mAppToRobotLocalState = appToRbtLocalState;
        mRobotConnectedToIotState = rbtConnToIotState;
        mRobotConnectedToIotLocalState = rbtConnToIotLocalState;
        mAssociationStatusCode = asssciation_status_code;
        mServiceDiscoveryError = serviceDiscoveryError;
        mIotConnectionError = iotConnectionError;
        mConnectionStatusErrorCode = connectionStatusErrorCode;
        mConnectionStatusErrorCodeTimestamp = connectionStatusErrorTimeStamp;
    }

    public String getAssetId()
    {
        return mAssetId;
    }

    public AssetConnectionFlow getFlow()
    {
        return mFlow;
    }

    public NetworkState getRemoteHttpsState()
    {
        return mRemoteHttpsState;
    }

    public NetworkState getAwsApiGatewayState()
    {
        return mAwsApiGatewayState;
    }

    public NetworkState getAwsIotState()
    {
        return mAwsIotState;
    }

    public NetworkState getAppToRobotLocalState()
    {
        return mAppToRobotLocalState;
    }

    public ConnectedState getRobotConnectedToIotState()
    {
        return mRobotConnectedToIotState;
    }

    public ConnectedState getRobotConnectedToIotLocalState()
    {
        return mRobotConnectedToIotLocalState;
    }

    public Integer getAssociationStatusCode()
    {
        return mAssociationStatusCode;
    }

    public ErrorInfo getServiceDiscoveryError()
    {
        return mServiceDiscoveryError;
    }

    public ErrorInfo getIotConnectionError()
    {
        return mIotConnectionError;
    }

    public ConnectionStatusErrorCode getConnectionStatusErrorCode()
    {
        return mConnectionStatusErrorCode;
    }

    public Integer getConnectionStatusErrorCodeTimestamp()
    {
        return mConnectionStatusErrorCodeTimestamp;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof AssetConnectionStateData)) {
            return false;
        }

        AssetConnectionStateData other = (AssetConnectionStateData) o;
        // mAssetId is dereferenced through equals, so it must be non-null. The seven state fields
        // after it use ==, which matches only the same instance.
        return
                this.mAssetId.equals(other.mAssetId) &&
                this.mFlow == other.mFlow &&
                this.mRemoteHttpsState == other.mRemoteHttpsState &&
                this.mAwsApiGatewayState == other.mAwsApiGatewayState &&
                this.mAwsIotState == other.mAwsIotState &&
                this.mAppToRobotLocalState == other.mAppToRobotLocalState &&
                this.mRobotConnectedToIotState == other.mRobotConnectedToIotState &&
                this.mRobotConnectedToIotLocalState == other.mRobotConnectedToIotLocalState &&
        ((this.mAssociationStatusCode == null && other.mAssociationStatusCode == null) || (this.mAssociationStatusCode != null && this.mAssociationStatusCode.equals(other.mAssociationStatusCode))) &&
        ((this.mServiceDiscoveryError == null && other.mServiceDiscoveryError == null) || (this.mServiceDiscoveryError != null && this.mServiceDiscoveryError.equals(other.mServiceDiscoveryError))) &&
        ((this.mIotConnectionError == null && other.mIotConnectionError == null) || (this.mIotConnectionError != null && this.mIotConnectionError.equals(other.mIotConnectionError))) &&
        ((this.mConnectionStatusErrorCode == null && other.mConnectionStatusErrorCode == null) || (this.mConnectionStatusErrorCode != null && this.mConnectionStatusErrorCode.equals(other.mConnectionStatusErrorCode))) &&
        ((this.mConnectionStatusErrorCodeTimestamp == null && other.mConnectionStatusErrorCodeTimestamp == null) || (this.mConnectionStatusErrorCodeTimestamp != null && this.mConnectionStatusErrorCodeTimestamp.equals(other.mConnectionStatusErrorCodeTimestamp)));
    }

    @Override
    public int hashCode() {
        // Example: after the first field the value is 31*17 + h = 527 + h, where h is the asset
        // id's hash. The fold then repeats over all thirteen fields.
        int r = 17;
        r = 31 * r + (mAssetId.hashCode());
        // Unlike equals, hashCode calls hashCode on all eight required fields, so a null in any of
        // them throws here.
        r = 31 * r + (mFlow.hashCode());
        r = 31 * r + (mRemoteHttpsState.hashCode());
        r = 31 * r + (mAwsApiGatewayState.hashCode());
        r = 31 * r + (mAwsIotState.hashCode());
        r = 31 * r + (mAppToRobotLocalState.hashCode());
        r = 31 * r + (mRobotConnectedToIotState.hashCode());
        r = 31 * r + (mRobotConnectedToIotLocalState.hashCode());
        // Null maps to 0, so two objects with both codes absent hash alike, matching the null
        // branch of equals.
        r = 31 * r + (mAssociationStatusCode == null ? 0 : mAssociationStatusCode.hashCode());
        r = 31 * r + (mServiceDiscoveryError == null ? 0 : mServiceDiscoveryError.hashCode());
        r = 31 * r + (mIotConnectionError == null ? 0 : mIotConnectionError.hashCode());
        r = 31 * r + (mConnectionStatusErrorCode == null ? 0 : mConnectionStatusErrorCode.hashCode());
        r = 31 * r + (mConnectionStatusErrorCodeTimestamp == null ? 0 : mConnectionStatusErrorCodeTimestamp.hashCode());
        return r;
    }

    @Override
    public String toString()
    {
        // Concatenation prints any null field as null, so unlike hashCode this never fails on a
        // missing value.
        return "AssetConnectionStateData{mAssetId=" + mAssetId +
  "," + "mFlow=" + mFlow +
  "," + "mRemoteHttpsState=" + mRemoteHttpsState +
  "," + "mAwsApiGatewayState=" + mAwsApiGatewayState +
  "," + "mAwsIotState=" + mAwsIotState +
  "," + "mAppToRobotLocalState=" + mAppToRobotLocalState +
  "," + "mRobotConnectedToIotState=" + mRobotConnectedToIotState +
  "," + "mRobotConnectedToIotLocalState=" + mRobotConnectedToIotLocalState +
  "," + "mAssociationStatusCode=" + mAssociationStatusCode +
  "," + "mServiceDiscoveryError=" + mServiceDiscoveryError +
  "," + "mIotConnectionError=" + mIotConnectionError +
  "," + "mConnectionStatusErrorCode=" + mConnectionStatusErrorCode +
  "," + "mConnectionStatusErrorCodeTimestamp=" + mConnectionStatusErrorCodeTimestamp +
 "}";
    }
}
