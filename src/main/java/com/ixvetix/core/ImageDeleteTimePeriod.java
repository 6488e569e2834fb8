package com.ixvetix.core;

/** ImageDeleteTimePeriod values. */
public enum ImageDeleteTimePeriod {
    ;
}
