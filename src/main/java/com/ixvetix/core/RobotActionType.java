package com.ixvetix.core;

/** RobotActionType values. */
public enum RobotActionType {
    ;
}
