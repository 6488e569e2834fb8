/*
 * Enumerates fourteen notification kinds; because enum constants are compared by identity, code
 * matching these by name or ordinal depends on each entry keeping its spelling and position.
 */
package com.ixvetix.data.messaging.datamodels.notificationCenter

enum class NotificationType {
    SMART_SCHEDULE_RECOMMENDATION,
    NPS_SURVEY,
    MISSION_SURVEY,
    BETA_SURVEY,
    MAP_RECOMMENDATION,
    ZONE_RECOMMENDATION,
    SPACE_CHANGED,
    NOTIFICATION,
    E_COMMERCE,
    NOTIFICATION2,
    SECURE_IMAGE_REVIEW,
    CONTEXTUAL_MESSAGE,
    CONTEXTUAL_MESSAGE_NON_DISMISSIBLE,
    BANNER,
}
