package com.ixvetix.core;

/** MultiPassMode values. */
public enum MultiPassMode {
    ;
}
