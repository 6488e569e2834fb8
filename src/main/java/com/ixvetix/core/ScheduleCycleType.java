/*
 * Four cycle types, None first at ordinal zero, then Clean, Quick and Start.
 */
package com.ixvetix.core;

/** ScheduleCycleType values. */
public enum ScheduleCycleType {
    None,
    Clean,
    Quick,
    Start,
    ;
}
