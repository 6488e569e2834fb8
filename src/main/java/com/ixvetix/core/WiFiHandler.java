/*
 * Declares the Wi-Fi work the platform does for the core: reading the current network's SSID,
 * security type, addresses and gateway, joining a network by SSID or a peer by a list of SSID
 * prefixes, mDNS discovery and sending UDP packets. Discovery and UDP sending report through
 * callbacks, and state changes go to the listener set through setWiFiStateListener.
 */
package com.ixvetix.core;

import java.util.ArrayList;

/**
 * The platform's Wi-Fi: the current network, connecting to a robot, mDNS and UDP.
 */
public abstract class WiFiHandler {
    public abstract boolean requestPeerConnect(ArrayList<String> ssidPrefixes);

    public abstract void cancelPeerConnect();

    public abstract boolean requestConnect(String ssid);

    public abstract void startMDNSDiscovery(String searchServiceType, String searchDataKey, int discoveryDuration, MDNSDiscoveryResultCallback callback);

    public abstract void cancelMDNSDiscovery();

    public abstract WiFiCurrentSecurityType getCurrentSecurityType();

    public abstract String getCurrentSsid();

    public abstract WiFiIpAddressDetails getWiFiIpAddressDetails();

    public abstract void setWiFiStateListener(WiFiStateListener listener);

    public abstract String getDefaultWiFiGateway();

    public abstract void sendUdpPacket(boolean isBroadcast, String dataToSend, NetworkAddress networkAddress, int timeout, SendUdpPacketResultCallback callback);
}
