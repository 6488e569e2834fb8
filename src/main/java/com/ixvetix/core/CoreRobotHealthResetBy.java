package com.ixvetix.core;

/** CoreRobotHealthResetBy values. */
public enum CoreRobotHealthResetBy {
    /**
     * Enumerates robot health reset sources; User is its only value.
     */
    User,
    ;
}
