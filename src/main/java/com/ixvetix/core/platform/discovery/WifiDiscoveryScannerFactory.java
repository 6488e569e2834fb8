package com.ixvetix.core.platform.discovery;

import android.app.Application;

/**
 * Makes the Wi-Fi scanners; the app hands one to Discovery.setWifiDiscoveryScannerFactory.
 */
public interface WifiDiscoveryScannerFactory {

    DiscoveryScannerWithCallback createScannerWithCallback(Application application, DiscoveredAssetCallback callback);

    /**
     * A scanner that asks the one given address only.
     */
    DiscoveryScannerWithCallback createScannerWithCallback(Application application, DiscoveredAssetCallback callback, String address);

    DiscoveryScanner createScanner(Application application, DiscoveredAssetCallback callback);
}
