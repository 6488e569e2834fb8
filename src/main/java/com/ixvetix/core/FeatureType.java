/*
 * Lists named feature flags as enum constants, with Unknown first and so at ordinal zero.
 */
package com.ixvetix.core;

public enum FeatureType {
    Unknown,
    ServiceAccountRfaBypass,
    LocalOta,
    BetaProgram,
    DemoRobot,
    NotificationCenter,
    WifiDevLoc,
    ForceOldRenderer,
    IntroductionSupport,
    CommercialMessages,
    SmartHomeRecommendations,
    ShareMapDataWithHomeKit;
}
