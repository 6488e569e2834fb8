/*
 * Lists four states a notification event can resolve to, from unread to feedback submitted.
 */
package com.ixvetix.data.messaging.datamodels.notificationCenter

enum class ResolvedNotificationEventState {
    Unread,
    BeenRead,
    Dismissed,
    FeedbackSubmitted,
}
