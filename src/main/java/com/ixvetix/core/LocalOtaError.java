package com.ixvetix.core;

/** LocalOtaError values. */
public enum LocalOtaError {
    ;
}
