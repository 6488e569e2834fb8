/*
 * States the notification center reports, including three opt-ins and a loading state.
 */
package com.ixvetix.core;

/** NotificationCenterServiceState values. */
public enum NotificationCenterServiceState {
    CommercialMessagesEnabled,
    NotificationCenterEnabled,
    OptInLoadingState,
    SmartHomeRecommendationsEnabled,
    ;
}
