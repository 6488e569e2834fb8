package com.ixvetix.core;

/** RobotAccountSyncStatus values. */
public enum RobotAccountSyncStatus {
    Failed,
    Succeeded,
    WaitingOnUserConfirmation,
    ;
}
