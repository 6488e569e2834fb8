package com.ixvetix.core;

/** ActionId values. */
public enum ActionId {
    ;
}
