/*
 * Kinds an Event reports from eventType(); two constants are declared here.
 */
package com.ixvetix.core;

/** EventType values. */
public enum EventType {
    BadAssetPasswordEvent,
    NetworkDiagnosticEvent,
    ;
}
