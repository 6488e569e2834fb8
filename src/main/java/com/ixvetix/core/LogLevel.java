package com.ixvetix.core;

/** LogLevel values. */
public enum LogLevel {
    Verbose,
    ;
}
