package com.ixvetix.core;

/** OtaUpdateStatus values. */
public enum OtaUpdateStatus {
    ;
}
