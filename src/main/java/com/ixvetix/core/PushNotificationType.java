/*
 * Kinds of push notification in 22 constants; Unknown is declared first, so its ordinal is 0, and
 * reordering the constants shifts every other ordinal.
 */
package com.ixvetix.core;

/** PushNotificationType values. */
public enum PushNotificationType {
    Unknown,
    AdvertisingAndPromotional,
    AutoEvacError,
    BetaProgram,
    BinFull,
    ChargingError,
    CleaningReport,
    CleaningReportAutoEvacError,
    CleaningReportBinFullError,
    CleaningStopError,
    ImageReview,
    MapDirty,
    MessageCenterAlert,
    Ota,
    PersistentMaps,
    ProductHealth,
    SmartHomeAutomationRun,
    SmartHomeAutomationSkipped,
    SmartHomeCleaningPause,
    TankEmpty,
    Teaming,
    Training,
    ;
}
