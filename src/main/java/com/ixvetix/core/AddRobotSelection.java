package com.ixvetix.core;

/** AddRobotSelection values. */
public enum AddRobotSelection {
    ;
}
