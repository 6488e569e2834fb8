package com.ixvetix.core;

/** BatteryType values. */
public enum BatteryType {
    ;
}
