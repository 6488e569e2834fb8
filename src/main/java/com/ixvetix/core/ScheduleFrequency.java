/*
 * Frequency values a schedule can take, set through ScheduleDataBuilder.setScheduleFrequency.
 */
package com.ixvetix.core;

public enum  ScheduleFrequency {
    Invalid,
    Once,
    Weekly;
}
