package com.ixvetix.core;

/** PushNotificationsGetSettingsFailedStatus values. */
public enum PushNotificationsGetSettingsFailedStatus {
    ;
}
