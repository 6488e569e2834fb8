/*
 * Enum with no constants, so a variable of this type can only hold null.
 */
package com.ixvetix.core;

/** RobotPadPlateWetnessLevel values. */
public enum RobotPadPlateWetnessLevel {
    ;
}
