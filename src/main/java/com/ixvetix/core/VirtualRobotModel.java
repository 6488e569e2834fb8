/*
 * Lists the virtual robot model variants as enum constants.
 */
package com.ixvetix.core;

public enum VirtualRobotModel {
    Lewis,
    SanMarino,
    Soho,
    Atlantis,
    Sapphire,
    Ruby;
}
