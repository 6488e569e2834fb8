package com.ixvetix.core;

/** PadWashMode values. */
public enum PadWashMode {
    ;
}
