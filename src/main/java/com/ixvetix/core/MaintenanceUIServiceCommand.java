package com.ixvetix.core;

/**
 * The commands of MaintenanceUIService.sendCommand.
 */
public enum MaintenanceUIServiceCommand {
    GetHelpContent;
}
