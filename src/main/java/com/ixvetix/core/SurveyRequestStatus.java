package com.ixvetix.core;

/** SurveyRequestStatus values. */
public enum SurveyRequestStatus {
    ;
}
