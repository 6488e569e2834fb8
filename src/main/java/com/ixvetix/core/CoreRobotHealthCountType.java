/*
 * Kinds of count a CoreRobotHealthPart can report as its count type.
 */
package com.ixvetix.core;

public enum CoreRobotHealthCountType {
    Minutes,
    Missions,
    ComboMissions,
    Evacs,
    Battery,
    PadWashesUsed,
    Sqft;
}
