/*
 * Kinds of discovery scan; each constant's ordinal follows declaration order.
 */
package com.ixvetix.core;

/** DiscoveryType values. */
public enum DiscoveryType {
    Altadena,
    Ble,
    Wifi,
    ;
}
