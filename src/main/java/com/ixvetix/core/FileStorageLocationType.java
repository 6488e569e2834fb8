package com.ixvetix.core;

/** FileStorageLocationType values. */
public enum FileStorageLocationType {
    ;
}
