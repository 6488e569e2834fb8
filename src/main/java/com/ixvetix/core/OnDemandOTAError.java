package com.ixvetix.core;

/** OnDemandOTAError values. */
public enum OnDemandOTAError {
    ;
}
