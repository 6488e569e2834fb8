/*
 * Each scanner reports finishedDiscovering(DiscoveryType.Wifi) synchronously inside start, then
 * returns true, and finish does nothing. The address overload drops its address, and the
 * with-callback scanner reports to the callback given to start, not the one given at creation.
 */
package com.ixvetix.home.discovery;

import android.app.Application;

import com.ixvetix.core.DiscoveryAttribute;
import com.ixvetix.core.DiscoveryAttributeKey;
import com.ixvetix.core.DiscoveryType;
import com.ixvetix.core.platform.discovery.DiscoveredAssetCallback;
import com.ixvetix.core.platform.discovery.DiscoveryScanner;
import com.ixvetix.core.platform.discovery.DiscoveryScannerWithCallback;
import com.ixvetix.core.platform.discovery.WifiDiscoveryScannerFactory;

import java.util.HashMap;

/**
 * Stand-in: the robots' Wi-Fi discovery needs a robot on the local network, a device that can't be
 * had here. Its scanners start, find no robot and report the Wi-Fi scan finished.
 */
public class WifiDiscoveryScannerFactoryImpl implements WifiDiscoveryScannerFactory {

    @Override
    public DiscoveryScannerWithCallback createScannerWithCallback(Application application, DiscoveredAssetCallback callback) {
        return new DiscoveryScannerWithCallback() {
            @Override
            public boolean start(HashMap<DiscoveryAttributeKey, DiscoveryAttribute> attributes, DiscoveredAssetCallback scanCallback) {
                scanCallback.finishedDiscovering(DiscoveryType.Wifi);
                return true;
            }

            @Override
            public void finish() {
            }
        };
    }

    @Override
    public DiscoveryScannerWithCallback createScannerWithCallback(Application application, DiscoveredAssetCallback callback, String address) {
        return createScannerWithCallback(application, callback);
    }

    @Override
    public DiscoveryScanner createScanner(Application application, DiscoveredAssetCallback callback) {
        return new DiscoveryScanner() {
            @Override
            public boolean start() {
                callback.finishedDiscovering(DiscoveryType.Wifi);
                return true;
            }

            @Override
            public boolean startAndWait() {
                return start();
            }

            @Override
            public void finish() {
            }
        };
    }
}
