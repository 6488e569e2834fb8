/*
 * No constants are declared, so a reference of this type is always null.
 */
package com.ixvetix.core;

/** ScheduleMultipleMappingType values. */
public enum ScheduleMultipleMappingType {
    ;
}
