package com.ixvetix.home.protocol;

/**
 * Receives the robot data that a message queue's requests bring back.
 */
public interface RobotDataHandler {
}
