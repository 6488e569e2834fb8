/*
 * Names the kinds of update state reported by UpdateUIServiceData.getStateChangelist; several
 * constants share names with that class's getters.
 */
package com.ixvetix.core;

public enum UpdateUIServiceState {
    LocalOTAStatus,
    LocalOTAError,
    OnDemandOTAStatus,
    OnDemandOTAError,
    OnDemandOTAPathType,
    OnDemandOTAAvailability,
    TimeOutEvent,
    TrackUpdateStatusChanged,
    ExpeditedOTAStatus,
    SoftwareUpdateStatus,
    SoftwareVersion,
    SoftwareVersionUpdateDate,
    AudioVersion,
    FirmwareOTAPriority,
    GenericOtaUpdateStatus,
    FirmwareDockData;
}
