/*
 * Location permission levels: always, only while the app is in use, or denied.
 */
package com.ixvetix.core;

/** LocationAccessLevel values. */
public enum LocationAccessLevel {
    AllowAlways,
    AllowWhileUsingApp,
    Denied,
    ;
}
