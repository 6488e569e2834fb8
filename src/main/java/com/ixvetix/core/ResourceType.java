/*
 * Four resource kinds; Unknown comes first, so its ordinal is zero.
 */
package com.ixvetix.core;

/** ResourceType values. */
public enum ResourceType {
    Unknown,
    Animation,
    Image,
    Video,
    ;
}
