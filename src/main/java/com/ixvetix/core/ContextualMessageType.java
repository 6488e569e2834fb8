package com.ixvetix.core;

/**
 * FullScreenSurvey combines Survey's form with FullScreen's screen blocking.
 */
public enum ContextualMessageType {
    /** A message that blocks the screen while it is displayed. */
    FullScreen,
    /** A message that blocks half of the screen while it is displayed. */
    HalfScreen,
    /** A message in survey form. */
    Survey,
    /** A message in survey form that blocks the screen while it is displayed. */
    FullScreenSurvey;
}
