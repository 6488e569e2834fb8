package com.ixvetix.core;

/**
 * The commands of NotificationCenterUIService.sendCommand, each with its NotificationCenterUIServiceData.
 */
public enum NotificationCenterServiceCommand {
    UpdateNotificationCenterOptIn,
    UpdateCommercialMessagesOptIn,
    UpdateSmartHomeRecommendationsOptIn;
}
