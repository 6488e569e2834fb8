/*
 * Has no constants, so null is the only value a variable of this type can hold.
 */
package com.ixvetix.core;

/** ResolvedDetailedMissionStatus values. */
public enum ResolvedDetailedMissionStatus {
    ;
}
