package com.ixvetix.core;

/**
 * The commands of UpdateUIService.sendCommand, each with its UpdateUIServiceData.
 */
public enum OTAUIServiceCommand {
    CheckTrackForUpdates,
    PrepareForPreAwsUpdate,
    PreAwsUpdateFailed;
}
