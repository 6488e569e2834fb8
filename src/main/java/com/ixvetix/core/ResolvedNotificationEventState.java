/*
 * Four notification event states; their ordinals follow declaration order.
 */
package com.ixvetix.core;

/** ResolvedNotificationEventState values. */
public enum ResolvedNotificationEventState {
    BeenRead,
    Dismissed,
    FeedbackSubmitted,
    Unread,
    ;
}
