package com.ixvetix.core;

/** ColorType values. */
public enum ColorType {
    ;
}
