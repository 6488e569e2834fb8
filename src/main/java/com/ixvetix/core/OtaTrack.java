package com.ixvetix.core;

/** OtaTrack values. */
public enum OtaTrack {
    ;
}
