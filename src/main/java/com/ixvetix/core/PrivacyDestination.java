package com.ixvetix.core;

/** PrivacyDestination values. */
public enum PrivacyDestination {
    ;
}
