package com.ixvetix.core;

/** FlushSluiceControl values. */
public enum FlushSluiceControl {
    ;
}
