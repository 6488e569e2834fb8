package com.ixvetix.core;

/** RoutineConnectionStatus values. */
public enum RoutineConnectionStatus {
    /**
     * Enum with no constants; only null fits a variable of this type.
     */
    ;
}
