package com.ixvetix.core;

/**
 * The platform's push notification handling, handed to the PlatformManager.
 */
public abstract class PushNotificationHandler {
}
