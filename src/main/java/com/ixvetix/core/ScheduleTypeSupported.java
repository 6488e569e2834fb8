/*
 * Two constants, Multiple and then OnceDaily, naming supported schedule types.
 */
package com.ixvetix.core;

/** ScheduleTypeSupported values. */
public enum ScheduleTypeSupported {
    Multiple,
    OnceDaily,
    ;
}
