package com.ixvetix.core;

/** RobotCoordinatesType values. */
public enum RobotCoordinatesType {
    ;
}
