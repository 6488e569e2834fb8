/*
 * Operating systems known to the core; only Android is declared.
 */
package com.ixvetix.core;

/** OperatingSystemType values. */
public enum OperatingSystemType {
    Android,
    ;
}
