/*
 * Keys for the attribute map given to DiscoveryManager start and stop calls.
 */
package com.ixvetix.core;

/** DiscoveryAttributeKey values. */
public enum DiscoveryAttributeKey {
    BleServiceUuids,
    Callback,
    Type,
    ;
}
