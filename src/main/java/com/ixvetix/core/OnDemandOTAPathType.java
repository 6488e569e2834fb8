/*
 * Paths into on-demand OTA, with None meaning no path.
 */
package com.ixvetix.core;

/** OnDemandOTAPathType values. */
public enum OnDemandOTAPathType {
    None,
    BetaTrack,
    Settings,
    ;
}
