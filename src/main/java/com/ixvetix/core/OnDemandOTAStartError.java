package com.ixvetix.core;

/** OnDemandOTAStartError values. */
public enum OnDemandOTAStartError {
    ;
}
