package com.ixvetix.core;

/** SurveyResponseStatus values. */
public enum SurveyResponseStatus {
    ;
}
