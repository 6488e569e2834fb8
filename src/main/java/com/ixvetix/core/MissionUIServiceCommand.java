package com.ixvetix.core;

/**
 * The commands of MissionUIService.sendServiceCommand.
 */
public enum MissionUIServiceCommand {
    DisableLogStream,
    EnableLogStream;
}
