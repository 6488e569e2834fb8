package com.ixvetix.core;

/** CarpetBoostMode values. */
public enum CarpetBoostMode {
    ;
}
