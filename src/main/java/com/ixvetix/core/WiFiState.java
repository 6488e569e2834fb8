/*
 * The states that WiFiStateListener.onStateChanged reports, each together with an SSID.
 */
package com.ixvetix.core;

/** WiFiState values. */
public enum WiFiState {
    Cancelled,
    Connected,
    Disconnected,
    NotFound,
    ;
}
