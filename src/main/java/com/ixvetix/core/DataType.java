/*
 * Enumerates data types; its two values are AVAILABLELANGUAGES and NOOP.
 */
package com.ixvetix.core;

/** DataType values. */
public enum DataType {
    AVAILABLELANGUAGES,
    NOOP,
    ;
}
