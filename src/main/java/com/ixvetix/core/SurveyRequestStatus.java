/*
 * Three progress states for a survey request: InProgress, Succeeded, Failed.
 */
package com.ixvetix.core;

/** SurveyRequestStatus values. */
public enum SurveyRequestStatus {
    InProgress,
    Succeeded,
    Failed,
    ;
}
