/*
 * No constants are declared, so any variable of this type holds null.
 */
package com.ixvetix.core;

/** ConnectionStatusErrorCode values. */
public enum ConnectionStatusErrorCode {
    ;
}
