/*
 * Two values: Matter has ordinal 0, SmartHomePartner ordinal 1.
 */
package com.ixvetix.core;

/** ConnectedServiceType values. */
public enum ConnectedServiceType {
    Matter,
    SmartHomePartner,
    ;
}
