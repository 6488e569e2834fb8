/*
 * Holds one notification-center entry as a record of read-only properties: event and asset
 * details, display text, action data, responses and day-by-day schedule maps.
 */
package com.ixvetix.data.messaging.datamodels.notificationCenter

/**
 * As a data class, equals, hashCode and copy cover every constructor property, so two items with
 * the same eventId but a different readStatus are unequal. resolvedEventState is the only nullable
 * field. v2ScheduleDayMap nests the per-day map under a string key.
 */
data class NotificationCenterDataItem(

    val timestamp: Int,

    val eventId: String,

    val eventState: Int,

    val assetId: String,

    val readStatus: Boolean,

    val detailsContentId: Int,

    val detailsContentVersion: Int,

    val notificationType: String,

    val categoryIconId: String,

    val categoryTitleText: String,

    val categoryTitleTextId: String,

    val headlineText: String,

    val headlineTextId: String,

    val displayType: String,

    val actionType: String,

    val actionPayload: List<Map<String, String>>,

    val actionButtons: List<NotificationCenterDataItemActionButton>,

    val responses: List<NotificationDetailsResponseItem>,

    val v1ScheduleDayMap: Map<DayOfTheWeek, ScheduleDay>,

    val schedulingVersion: String,

    val resolvedEventState: ResolvedNotificationEventState?,

    val recommendationJson: String,

    val assetSku: String,

    val assetSerialNumber: String,

    val assetRegistrationDate: String,

    val htmlStyleSheetHeader: String,

    val htmlStyleSheetFooter: String,

    val locationType: ScheduleLocationType,

    val regionIds: List<String>,

    val v2ScheduleDayMap: Map<String, Map<DayOfTheWeek, ScheduleDay>>,

    val activeParentUriId: String,

    val shouldBeAbsentInMessageCenter: Boolean,

    val isDismissible: Boolean
)
