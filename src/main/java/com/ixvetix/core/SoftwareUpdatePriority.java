package com.ixvetix.core;

/** SoftwareUpdatePriority values. */
public enum SoftwareUpdatePriority {
    ;
}
