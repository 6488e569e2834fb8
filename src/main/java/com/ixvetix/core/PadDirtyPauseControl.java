package com.ixvetix.core;

/** PadDirtyPauseControl values. */
public enum PadDirtyPauseControl {
    ;
}
