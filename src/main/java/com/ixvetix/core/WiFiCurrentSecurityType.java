/*
 * Returned by WiFiHandler.getCurrentSecurityType for the current network.
 */
package com.ixvetix.core;

/** WiFiCurrentSecurityType values. */
public enum WiFiCurrentSecurityType {
    Unknown,
    Open,
    PSK,
    WEP,
    WPA3,
    ;
}
