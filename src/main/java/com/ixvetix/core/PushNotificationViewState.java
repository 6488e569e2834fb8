/*
 * Declares no constants, so null is the only value this type can hold.
 */
package com.ixvetix.core;

/** PushNotificationViewState values. */
public enum PushNotificationViewState {
    ;
}
