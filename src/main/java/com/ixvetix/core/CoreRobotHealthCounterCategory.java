/*
 * Enumerates robot health counter categories; Replacement is its one value.
 */
package com.ixvetix.core;

/** CoreRobotHealthCounterCategory values. */
public enum CoreRobotHealthCounterCategory {
    Replacement,
    ;
}
