package com.ixvetix.core;

/** CleanPresetType values. */
public enum CleanPresetType {
    ;
}
