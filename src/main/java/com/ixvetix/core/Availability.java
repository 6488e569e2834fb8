package com.ixvetix.core;

/** Availability values. */
public enum Availability {
    ;
}
