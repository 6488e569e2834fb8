package com.ixvetix.core;

/** AnalyticsType values. */
public enum AnalyticsType {
    Mixpanel,
    ;
}
