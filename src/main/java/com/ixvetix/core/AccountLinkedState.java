package com.ixvetix.core;

/** AccountLinkedState values. */
public enum AccountLinkedState {
    ;
}
