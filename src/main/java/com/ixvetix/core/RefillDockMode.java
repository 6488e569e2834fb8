package com.ixvetix.core;

/** RefillDockMode values. */
public enum RefillDockMode {
    ;
}
