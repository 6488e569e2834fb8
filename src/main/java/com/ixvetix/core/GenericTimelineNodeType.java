/*
 * Lists the progress states a GenericTimelineEntry's node can report.
 */
package com.ixvetix.core;

public enum GenericTimelineNodeType {

    Unknown,
    InProgress,
    Upcoming,
    Complete,
    Error

}
