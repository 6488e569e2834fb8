package com.ixvetix.core;

/**
 * Told each time the notification center service publishes new data.
 */
public abstract class NotificationCenterUIServiceDataCallback {
    public abstract void onNotificationCenterUIServiceDataChanged(NotificationCenterUIServiceData data);
}
