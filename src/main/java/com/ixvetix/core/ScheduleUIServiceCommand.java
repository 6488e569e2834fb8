/*
 * Command kinds that a caller passes to ScheduleUIService.sendCommand together with a
 * ScheduleUIServiceData payload; the native side decides what each one does.
 */
package com.ixvetix.core;

public enum  ScheduleUIServiceCommand {
    DeleteAllSchedulesWithMaps,
    CheckIfSchedulesContainsMapId,
    MappingScheduleItemToggled,
    SimpleScheduleViewOpened,
    SimpleScheduleViewClosed,
    SimpleScheduleUpdateMap,
    CreateMappingScheduleLoadParams,
    CreateMappingScheduleDeleteEntry,
    CreateMappingScheduleSaveEntry,
    CreateMappingScheduleSendData,
    QueryInternalMappingScheduleList,
    InternalMappingScheduleItemToggled,
    InternaMultipleScheduleItemsToggled;
}
