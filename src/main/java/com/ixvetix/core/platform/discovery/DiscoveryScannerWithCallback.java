package com.ixvetix.core.platform.discovery;

import com.ixvetix.core.DiscoveryAttribute;
import com.ixvetix.core.DiscoveryAttributeKey;

import java.util.HashMap;

/**
 * A scan that is handed its attributes and callback when it starts.
 */
public interface DiscoveryScannerWithCallback {

    /**
     * @return false if the scan could not start
     */
    boolean start(HashMap<DiscoveryAttributeKey, DiscoveryAttribute> attributes, DiscoveredAssetCallback callback);

    void finish();
}
