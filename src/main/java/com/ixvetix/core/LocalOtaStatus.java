package com.ixvetix.core;

/** LocalOtaStatus values. */
public enum LocalOtaStatus {
    ;
}
