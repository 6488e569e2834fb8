package com.ixvetix.core;

/** LegalTermType values. */
public enum LegalTermType {
    ;
}
