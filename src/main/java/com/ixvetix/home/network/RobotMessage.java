package com.ixvetix.home.network;

/**
 * A message queued for a robot.
 */
public abstract class RobotMessage {
}
