/*
 * Three values with Unknown first at ordinal 0, then False and True.
 */
package com.ixvetix.core;

/** ConnectedState values. */
public enum ConnectedState {
    Unknown,
    False,
    True,
    ;
}
