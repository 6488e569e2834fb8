package com.ixvetix.core;

/** DockType values. */
public enum DockType {
    ;
}
