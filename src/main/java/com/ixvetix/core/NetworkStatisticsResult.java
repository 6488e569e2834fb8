/*
 * Outcome of one measurement, passed to the end-measurement calls.
 */
package com.ixvetix.core;

/** NetworkStatisticsResult values. */
public enum NetworkStatisticsResult {
    Failure,
    Success,
    ;
}
