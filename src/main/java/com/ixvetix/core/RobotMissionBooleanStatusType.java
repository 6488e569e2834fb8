/*
 * Four keys for the boolean flags in RobotMissionHistoryItem's robot-specific state map.
 */
package com.ixvetix.core;

/** RobotMissionBooleanStatusType values. */
public enum RobotMissionBooleanStatusType {
    AudioIsActive,
    BinIsFull,
    BinIsRemoved,
    DockIsKnown,
    ;
}
