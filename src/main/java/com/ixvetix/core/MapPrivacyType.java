package com.ixvetix.core;

/** MapPrivacyType values. */
public enum MapPrivacyType {
    ;
}
