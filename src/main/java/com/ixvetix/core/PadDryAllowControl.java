package com.ixvetix.core;

/** PadDryAllowControl values. */
public enum PadDryAllowControl {
    ;
}
