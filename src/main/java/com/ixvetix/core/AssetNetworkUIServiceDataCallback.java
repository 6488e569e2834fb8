package com.ixvetix.core;

/**
 * Told each time a robot's network service publishes new data.
 */
public abstract class AssetNetworkUIServiceDataCallback {
    public abstract void onAssetNetworkUIServiceDataChanged(AssetNetworkUIServiceData data);
}
