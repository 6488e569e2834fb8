package com.ixvetix.core;

/** KnownBlobsOnFileSystem values. */
public enum KnownBlobsOnFileSystem {
    ;
}
