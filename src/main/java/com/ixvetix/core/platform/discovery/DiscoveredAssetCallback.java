package com.ixvetix.core.platform.discovery;

import com.ixvetix.core.DiscoveredAsset;
import com.ixvetix.core.DiscoveryType;

/**
 * Told of each asset a scan finds, and when the scan of a type is over.
 */
public interface DiscoveredAssetCallback {

    void discoveredAssetData(DiscoveryType type, DiscoveredAsset asset);

    void finishedDiscovering(DiscoveryType type);
}
