package com.ixvetix.core;

/** NumberStyle values. */
public enum NumberStyle {
    Percent,
    ;
}
