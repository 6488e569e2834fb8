package com.ixvetix.core;

/** CleaningPower values. */
public enum CleaningPower {
    ;
}
