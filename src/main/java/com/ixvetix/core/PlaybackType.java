/*
 * Four playback modes; Unknown is declared first, so its ordinal is zero.
 */
package com.ixvetix.core;

/** PlaybackType values. */
public enum PlaybackType {
    Unknown,
    None,
    Loop,
    Once,
    ;
}
