/*
 * Three states in ordinal order: Available 0, Error 1, Unavailable 2.
 */
package com.ixvetix.core;

/** CloudServicesStatus values. */
public enum CloudServicesStatus {
    Available,
    Error,
    Unavailable,
    ;
}
