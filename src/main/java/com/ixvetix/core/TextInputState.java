package com.ixvetix.core;

/** TextInputState values. */
public enum TextInputState {
    ;
}
