package com.ixvetix.core;

/**
 * The commands of AssetNetworkUIService.sendCommand.
 */
public enum AssetNetworkUIServiceCommand {
    FetchWiFiLogs;
}
