/*
 * Map capabilities a robot can report, including unsupported.
 */
package com.ixvetix.core;

/** MapTypeSupported values. */
public enum MapTypeSupported {
    MapsWithFwUpdate,
    PersistentMaps,
    StaticMaps,
    Unsupported,
    WifiMaps,
    ;
}
