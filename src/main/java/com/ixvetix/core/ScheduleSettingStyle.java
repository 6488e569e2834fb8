package com.ixvetix.core;

/** ScheduleSettingStyle values. */
public enum ScheduleSettingStyle {
    ;
}
