package com.ixvetix.core;

/** RoutineDeviceItemValueType values. */
public enum RoutineDeviceItemValueType {
    /**
     * Declares no constants, so the only possible value of this type is null.
     */
    ;
}
