package com.ixvetix.core;

/** PadDryMode values. */
public enum PadDryMode {
    ;
}
