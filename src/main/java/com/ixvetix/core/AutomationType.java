package com.ixvetix.core;

/** AutomationType values. */
public enum AutomationType {
    ;
}
