/*
 * Discovery contract with no native proxy, so a Java subclass must implement it. Attributes are
 * keyed by DiscoveryAttributeKey in a HashMap, which holds one attribute per key.
 */
package com.ixvetix.core;

import java.util.HashMap;

/**
 * The platform's discovery of robots on the network.
 */
public abstract class DiscoveryManager {
    public abstract void startDiscovery(HashMap<DiscoveryAttributeKey, DiscoveryAttribute> discoveryAttributes);

    public abstract void stopDiscovery(HashMap<DiscoveryAttributeKey, DiscoveryAttribute> discoveryAttributes);

    public abstract void unicastToAddress(String address, DiscoveryCallback callback);
}
