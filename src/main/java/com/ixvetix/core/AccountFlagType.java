package com.ixvetix.core;

/** AccountFlagType values. */
public enum AccountFlagType {
    ;
}
