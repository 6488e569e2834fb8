/*
 * Five permissions the core can check or request through PermissionsHandler.
 */
package com.ixvetix.core;

/** Permission values. */
public enum Permission {
    BackgroundLocation,
    Bluetooth,
    LocalNetwork,
    Location,
    PreciseLocation,
    ;
}
