/*
 * Ten pad category constants, from Invalid and All through NoPad, Plate and the Reusable kinds.
 */
package com.ixvetix.core;

/** RobotPadCategory values. */
public enum RobotPadCategory {
    Invalid,
    All,
    Damp,
    Dry,
    NoPad,
    Plate,
    ReusableDamp,
    ReusableDry,
    ReusableWet,
    Wet,
    ;
}
