package com.ixvetix.core;

/** NavStrategy values. */
public enum NavStrategy {
    ;
}
