/*
 * Enumerates nineteen asset image locations as a plain enum with no fields or methods.
 */
package com.ixvetix.core;

/** AssetImageLocation values. */
public enum AssetImageLocation {
    /**
     * Declaration order sets each constant's ordinal() and its place in values(), so reordering or
     * inserting constants shifts both.
     */
    AlreadyOwned,
    CareBin,
    CareCleaningPads,
    CareCore,
    CareExtractors,
    CareHomeBaseChargingStation,
    CareMain,
    CareTank,
    Discovery,
    MissionMapDock,
    MissionMapDockNoOrientation,
    MissionMapOnDock,
    MissionMapOnDockNoOrientation,
    MissionMapRobot,
    ProductDetails,
    SideMenu,
    Teaming,
    UpdateError,
    UpdateUnavailable,
    ;
}
