/*
 * Status values of an on-demand OTA; only InProgress is declared.
 */
package com.ixvetix.core;

/** OnDemandOTAStatus values. */
public enum OnDemandOTAStatus {
    InProgress,
    ;
}
