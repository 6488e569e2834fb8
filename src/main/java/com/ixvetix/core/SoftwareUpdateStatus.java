package com.ixvetix.core;

/** SoftwareUpdateStatus values. */
public enum SoftwareUpdateStatus {
    ;
}
