package com.ixvetix.core;

/** OtaPreference values. */
public enum OtaPreference {
    ;
}
