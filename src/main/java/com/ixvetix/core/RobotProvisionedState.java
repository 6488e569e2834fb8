/*
 * Enumerates four provisioning states, from None through CloudAndRobot.
 */
package com.ixvetix.core;

public enum RobotProvisionedState {
    None,
    Robot,
    Cloud,
    CloudAndRobot;
}
