/*
 * Two survey origins, MessageCenter and Other.
 */
package com.ixvetix.core;

/** SurveySource values. */
public enum SurveySource {
    MessageCenter,
    Other,
    ;
}
