package com.ixvetix.core;

/** SsidSecType values. */
public enum SsidSecType {
    ;
}
