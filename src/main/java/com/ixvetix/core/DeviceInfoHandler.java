/*
 * Abstract set of device queries covering randomness, network and Wi-Fi state, SSID, app scans,
 * device info, renderer and location support, and free storage and heap sizes. Each is left to a
 * subclass, and no shared state or call order is set here.
 */
package com.ixvetix.core;

import java.util.HashSet;

public abstract class DeviceInfoHandler {

    public abstract int secureRand();

    public abstract DefaultNetworkInterfaceInfo defaultNetworkInterfaceInfo();

    public abstract boolean isConnectedToWiFi();

    public abstract boolean isConnectedToAnyNetwork();

    public abstract String currentSsid();

    public abstract String getAppScanReport(AppScanId scanId, String outReportAsJsonString);

    public abstract HashSet<AppScanId> getAppsOnDevice();

    public abstract boolean isAppOnDevice(AppScanId scanId);

    public abstract DeviceInfo deviceInfo();

    public abstract boolean supportsNativeRenderer();

    public abstract boolean locationEnabled();

    public abstract boolean canDoWiFiPeerToPeerConnect();

    public abstract boolean needsLocationForWifiInfo();

    public abstract long getFreeStorageSize();

    public abstract long getFreeHeapMemorySize();

}
