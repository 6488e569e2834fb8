package com.ixvetix.core;

/** OtaUpdateState values. */
public enum OtaUpdateState {
    ;
}
