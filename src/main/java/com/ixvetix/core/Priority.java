/*
 * Ordered priority levels; ordinal() and compareTo() follow declaration order, None first.
 */
package com.ixvetix.core;

public enum Priority {
    None,

    Regular,

    High,

    Highest,

    Local,
}
