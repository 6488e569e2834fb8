package com.ixvetix.core;

/** BleDiscoveryResult values. */
public enum BleDiscoveryResult {
    ;
}
