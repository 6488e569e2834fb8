/*
 * The two states the app can be in: background or foreground.
 */
package com.ixvetix.core;

/** ApplicationState values. */
public enum ApplicationState {
    Background,
    Foreground,
    ;
}
