/*
 * Outcome of a diagnostic routine: failure or success.
 */
package com.ixvetix.core;

/** NetworkDiagnosticState values. */
public enum NetworkDiagnosticState {
    Failure,
    Success,
    ;
}
