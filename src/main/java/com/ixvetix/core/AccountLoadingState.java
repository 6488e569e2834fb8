package com.ixvetix.core;

/** AccountLoadingState values. */
public enum AccountLoadingState {
    ;
}
