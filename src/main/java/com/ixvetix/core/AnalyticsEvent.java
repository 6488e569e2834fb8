package com.ixvetix.core;

/** AnalyticsEvent values. */
public enum AnalyticsEvent {
    ;
}
