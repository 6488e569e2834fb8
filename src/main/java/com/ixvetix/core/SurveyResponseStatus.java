/*
 * Same three states as SurveyRequestStatus, but as a distinct type for responses.
 */
package com.ixvetix.core;

/** SurveyResponseStatus values. */
public enum SurveyResponseStatus {
    InProgress,
    Succeeded,
    Failed,
    ;
}
