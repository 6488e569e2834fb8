package com.ixvetix.core;

/** ExpeditedOtaStatus values. */
public enum ExpeditedOtaStatus {
    ;
}
