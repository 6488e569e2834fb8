package com.ixvetix.core;

/** Cloud endpoints and topic prefixes the native core found for an asset or the app. */
public final class ServiceDiscoveryData {
    /*package*/ final String mSrvcDeployId;
    /*package*/ final String mIotServiceUrl;
    /*package*/ final String mIotClientId;
    /*package*/ final String mIotTopicPrefix;
    /*package*/ final String mIrbtTopicPrefix;

    public ServiceDiscoveryData(
            String srvcDeployId,
            String iotServiceUrl,
            String iotClientId,
            String iotTopicPrefix,
            String irbtTopicPrefix) {
        this.mSrvcDeployId = srvcDeployId;
        this.mIotServiceUrl = iotServiceUrl;
        this.mIotClientId = iotClientId;
        this.mIotTopicPrefix = iotTopicPrefix;
        this.mIrbtTopicPrefix = irbtTopicPrefix;
    }

    public String getSrvcDeployId() {
        return mSrvcDeployId;
    }

    public String getIotServiceUrl() {
        return mIotServiceUrl;
    }

    public String getIotClientId() {
        return mIotClientId;
    }

    public String getIotTopicPrefix() {
        return mIotTopicPrefix;
    }

    public String getIrbtTopicPrefix() {
        return mIrbtTopicPrefix;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ServiceDiscoveryData)) {
            return false;
        }
        ServiceDiscoveryData other = (ServiceDiscoveryData) obj;
        return ((this.mSrvcDeployId == null && other.mSrvcDeployId == null) || (this.mSrvcDeployId != null && this.mSrvcDeployId.equals(other.mSrvcDeployId))) &&
                ((this.mIotServiceUrl == null && other.mIotServiceUrl == null) || (this.mIotServiceUrl != null && this.mIotServiceUrl.equals(other.mIotServiceUrl))) &&
                ((this.mIotClientId == null && other.mIotClientId == null) || (this.mIotClientId != null && this.mIotClientId.equals(other.mIotClientId))) &&
                ((this.mIotTopicPrefix == null && other.mIotTopicPrefix == null) || (this.mIotTopicPrefix != null && this.mIotTopicPrefix.equals(other.mIotTopicPrefix))) &&
                ((this.mIrbtTopicPrefix == null && other.mIrbtTopicPrefix == null) || (this.mIrbtTopicPrefix != null && this.mIrbtTopicPrefix.equals(other.mIrbtTopicPrefix)));
    }

    @Override
    public int hashCode() {
        int hash = 17;
        hash = hash * 31 + (mSrvcDeployId == null ? 0 : mSrvcDeployId.hashCode());
        hash = hash * 31 + (mIotServiceUrl == null ? 0 : mIotServiceUrl.hashCode());
        hash = hash * 31 + (mIotClientId == null ? 0 : mIotClientId.hashCode());
        hash = hash * 31 + (mIotTopicPrefix == null ? 0 : mIotTopicPrefix.hashCode());
        hash = hash * 31 + (mIrbtTopicPrefix == null ? 0 : mIrbtTopicPrefix.hashCode());
        return hash;
    }

    @Override
    public String toString() {
        return "ServiceDiscoveryData{" +
                "mSrvcDeployId=" + mSrvcDeployId + "," +
                "mIotServiceUrl=" + mIotServiceUrl + "," +
                "mIotClientId=" + mIotClientId + "," +
                "mIotTopicPrefix=" + mIotTopicPrefix + "," +
                "mIrbtTopicPrefix=" + mIrbtTopicPrefix +
                "}";
    }
}
