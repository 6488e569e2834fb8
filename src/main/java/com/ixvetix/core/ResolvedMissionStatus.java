package com.ixvetix.core;

/** ResolvedMissionStatus values. */
public enum ResolvedMissionStatus {
    ;
}
