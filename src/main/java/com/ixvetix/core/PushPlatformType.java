/*
 * Two push platforms, Gcm and Pushy, declared in that ordinal order.
 */
package com.ixvetix.core;

/** PushPlatformType values. */
public enum PushPlatformType {
    Gcm,
    Pushy,
    ;
}
