/*
 * Two location scopes for a schedule: Everywhere, at ordinal zero, and Room.
 */
package com.ixvetix.core;

/** ScheduleLocationType values. */
public enum ScheduleLocationType {
    Everywhere,
    Room,
    ;
}
