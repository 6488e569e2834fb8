/*
 * Lists three feedback groups, with Invalid first at ordinal zero.
 */
package com.ixvetix.core;

/** FeedbackGroup values. */
public enum FeedbackGroup {
    Invalid,
    AppIssue,
    RobotConnection,
    ;
}
