package com.ixvetix.core;

/** RobotReadinessState values. */
public enum RobotReadinessState {
    ;
}
