/*
 * Three wetness levels, with Damp at ordinal zero, then Moderate, then Wet.
 */
package com.ixvetix.core;

/** RobotPadWetnessLevel values. */
public enum RobotPadWetnessLevel {
    Damp,
    Moderate,
    Wet,
    ;
}
