package com.ixvetix.home.datarepository

import com.ixvetix.data.messaging.datamodels.notificationCenter.NotificationType

/**
 * As an extension, this is used only where the receiver is typed NotificationType?. A non-null
 * NotificationType calls the member toString instead. null and unlisted types give an empty
 * string.
 */
private fun NotificationType?.toString() = when (this) {
    NotificationType.SMART_SCHEDULE_RECOMMENDATION -> "SmartScheduleRecommendation"
    NotificationType.NPS_SURVEY -> "NpsSurvey"
    NotificationType.MISSION_SURVEY -> "MissionSurvey"
    NotificationType.BETA_SURVEY -> "BetaSurvey"
    NotificationType.MAP_RECOMMENDATION -> "MapRecommendation"
    NotificationType.ZONE_RECOMMENDATION -> "CBOZoneRecommendation"
    NotificationType.SPACE_CHANGED -> "SpaceChanged"
    NotificationType.NOTIFICATION -> "Notification"
    NotificationType.E_COMMERCE -> "eCommerce"
    NotificationType.NOTIFICATION2 -> "Notification2"
    NotificationType.SECURE_IMAGE_REVIEW -> "SecureImageReviewNotification"
    NotificationType.CONTEXTUAL_MESSAGE -> "ContextualMessage"
    NotificationType.CONTEXTUAL_MESSAGE_NON_DISMISSIBLE -> "ContextualMessageNonDismissible"
    NotificationType.BANNER -> "Banner"
    else -> ""
}
