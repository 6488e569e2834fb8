/*
 * Two values: V1 at ordinal 0, V2 at ordinal 1.
 */
package com.ixvetix.core;

/** ContentStackURLVersion values. */
public enum ContentStackURLVersion {
    V1,
    V2,
    ;
}
