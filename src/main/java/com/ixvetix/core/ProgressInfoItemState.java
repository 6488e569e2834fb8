/*
 * Four progress states: Completed, Failed, InProgress and NotStarted.
 */
package com.ixvetix.core;

/** ProgressInfoItemState values. */
public enum ProgressInfoItemState {
    Completed,
    Failed,
    InProgress,
    NotStarted,
    ;
}
