/*
 * Six robot care kinds; their ordinals follow declaration order.
 */
package com.ixvetix.core;

/** RobotCareType values. */
public enum RobotCareType {
    Bin,
    CleaningPads,
    Core,
    Debris,
    HomeBaseChargingStation,
    Tank,
    ;
}
