/*
 * Converts notification-center data between two parallel model families: the com.ixvetix.core
 * types and the messaging datamodels types of the same names. The item conversions in both
 * directions lean on the smaller mappers below for buttons, responses, event states, location
 * types, days, cycle types and schedule maps. Enums are matched constant by constant, not by
 * ordinal. Toward core, lists and maps are rebuilt as ArrayList and HashMap before being handed to
 * the create factory. A final helper searches an item's action payload maps for one value.
 */
package com.ixvetix.home.data

import com.ixvetix.core.DayOfTheWeek
import com.ixvetix.core.NotificationCenterDataItemActionButton
import com.ixvetix.core.NotificationDetailsResponseItem
import com.ixvetix.core.ScheduleDay
import com.ixvetix.core.ScheduleLocationType
import com.ixvetix.data.messaging.datamodels.notificationCenter.NotificationCenterDataItem
import com.ixvetix.data.messaging.datamodels.notificationCenter.ResolvedNotificationEventState
import com.ixvetix.data.messaging.datamodels.notificationCenter.ScheduleCycleType

/**
 * Builds the messaging item field by field, routing nested lists, schedule maps, the event state
 * and the location type through the mappers below. The reverse conversion passes no readStatus,
 * resolvedEventState, isDismissible or shouldBeAbsentInMessageCenter to create, so those values do
 * not survive a round trip. shouldBeAbsentInMessageCenter is computed here by calling it on the
 * core item, not copied as a stored field.
 */
fun com.ixvetix.core.NotificationCenterDataItem.transform(): NotificationCenterDataItem {
    return NotificationCenterDataItem(
        timestamp = timestamp,
        eventId = eventId,
        eventState = eventState,
        assetId = assetId,
        readStatus = readStatus,
        detailsContentId = detailsContentId,
        detailsContentVersion = detailsContentVersion,
        notificationType = notificationType,
        categoryIconId = categoryIconId,
        categoryTitleText = categoryTitleText,
        categoryTitleTextId = categoryTitleTextId,
        headlineText = headlineText,
        headlineTextId = headlineTextId,
        displayType = displayType,
        actionType = actionType,
        actionPayload = actionPayload,
        actionButtons = actionButtons.map { it.transform() },
        responses = responses.map { it.transform() },
        v1ScheduleDayMap = transformV1ScheduleDayMap(v1ScheduleDayMap),
        schedulingVersion = schedulingVersion,
        resolvedEventState = resolvedEventState.transform(),
        recommendationJson = recommendationJson,
        assetSku = assetSku,
        assetSerialNumber = assetSerialNumber,
        assetRegistrationDate = assetRegistrationDate,
        htmlStyleSheetHeader = htmlStyleSheetHeader,
        htmlStyleSheetFooter = htmlStyleSheetFooter,
        // A missing or unmappable location type falls back to Everywhere
        locationType = runCatching { locationType.transform() }.onFailure {
            // The failure is printed and swallowed, so getOrNull yields null and converting the
            // rest of the item goes on.
            it.printStackTrace()
        }.getOrNull() ?: com.ixvetix.data.messaging.datamodels.notificationCenter.ScheduleLocationType.Everywhere,
        regionIds = regionIds,
        v2ScheduleDayMap = transformV2ScheduleDayMap(v2ScheduleDayMap),
        activeParentUriId = activeParentUriId,
        shouldBeAbsentInMessageCenter = shouldBeAbsentInMessageCenter(),
        isDismissible = isDismissible
    )
}

/**
 * A null surveyId or responseType becomes an empty string, so the messaging item never holds null
 * for either field.
 */
fun NotificationDetailsResponseItem.transform(): com.ixvetix.data.messaging.datamodels.notificationCenter.NotificationDetailsResponseItem {
    return com.ixvetix.data.messaging.datamodels.notificationCenter.NotificationDetailsResponseItem(
        surveyId = surveyId.orEmpty(),
        responseType = responseType.orEmpty()
    )
}

/**
 * Arguments are positional and must follow the core constructor's order; an empty string produced
 * above comes back as an empty string, not null.
 */
fun com.ixvetix.data.messaging.datamodels.notificationCenter.NotificationDetailsResponseItem.transform(): NotificationDetailsResponseItem {
    return NotificationDetailsResponseItem(
        surveyId,
        responseType
    )
}

/**
 * Plain field-for-field copy; no values are checked or defaulted.
 */
fun NotificationCenterDataItemActionButton.transform(): com.ixvetix.data.messaging.datamodels.notificationCenter.NotificationCenterDataItemActionButton {
    return com.ixvetix.data.messaging.datamodels.notificationCenter.NotificationCenterDataItemActionButton(
        text = text,
        textId = textId,
        destinationType = destinationType,
        destinationUrl = destinationUrl,
        destinationUrlId = destinationUrlId
    )
}

/**
 * Positional arguments, so reordering the core constructor's parameters would silently swap these
 * string fields.
 */
fun com.ixvetix.data.messaging.datamodels.notificationCenter.NotificationCenterDataItemActionButton.transform(): NotificationCenterDataItemActionButton {
    return NotificationCenterDataItemActionButton(
        text,
        textId,
        destinationType,
        destinationUrl,
        destinationUrlId
    )
}

/**
 * Null input, and any core constant not listed, both map to null instead of throwing, so the
 * messaging item's resolvedEventState simply stays null.
 */
fun com.ixvetix.core.ResolvedNotificationEventState?.transform(): ResolvedNotificationEventState? = when (this) {
    null -> null
    com.ixvetix.core.ResolvedNotificationEventState.Unread -> ResolvedNotificationEventState.Unread
    com.ixvetix.core.ResolvedNotificationEventState.BeenRead -> ResolvedNotificationEventState.BeenRead
    com.ixvetix.core.ResolvedNotificationEventState.Dismissed -> ResolvedNotificationEventState.Dismissed
    com.ixvetix.core.ResolvedNotificationEventState.FeedbackSubmitted -> ResolvedNotificationEventState.FeedbackSubmitted
    else -> null
}

/**
 * There is no else branch, so a constant added to the messaging enum stops this when expression
 * from compiling until it is mapped here.
 */
fun ResolvedNotificationEventState.transform() = when (this) {
    ResolvedNotificationEventState.Unread -> com.ixvetix.core.ResolvedNotificationEventState.Unread
    ResolvedNotificationEventState.BeenRead -> com.ixvetix.core.ResolvedNotificationEventState.BeenRead
    ResolvedNotificationEventState.Dismissed -> com.ixvetix.core.ResolvedNotificationEventState.Dismissed
    ResolvedNotificationEventState.FeedbackSubmitted -> com.ixvetix.core.ResolvedNotificationEventState.FeedbackSubmitted
}

/**
 * Exhaustive with no fallback; the item conversion wraps this call in runCatching and uses
 * Everywhere when it fails.
 */
fun ScheduleLocationType.transform() = when (this) {
    ScheduleLocationType.Everywhere -> com.ixvetix.data.messaging.datamodels.notificationCenter.ScheduleLocationType.Everywhere
    ScheduleLocationType.Room -> com.ixvetix.data.messaging.datamodels.notificationCenter.ScheduleLocationType.Room
}

/**
 * Used toward core, where no fallback is applied.
 */
fun com.ixvetix.data.messaging.datamodels.notificationCenter.ScheduleLocationType.transform() = when (this) {
    com.ixvetix.data.messaging.datamodels.notificationCenter.ScheduleLocationType.Everywhere -> ScheduleLocationType.Everywhere
    com.ixvetix.data.messaging.datamodels.notificationCenter.ScheduleLocationType.Room -> ScheduleLocationType.Room
}

/**
 * Days are paired by name, so the two enums can order their constants differently without changing
 * the result.
 */
fun DayOfTheWeek.transform() = when (this) {
    DayOfTheWeek.Sunday -> com.ixvetix.data.messaging.datamodels.notificationCenter.DayOfTheWeek.Sunday
    DayOfTheWeek.Monday -> com.ixvetix.data.messaging.datamodels.notificationCenter.DayOfTheWeek.Monday
    DayOfTheWeek.Tuesday -> com.ixvetix.data.messaging.datamodels.notificationCenter.DayOfTheWeek.Tuesday
    DayOfTheWeek.Wednesday -> com.ixvetix.data.messaging.datamodels.notificationCenter.DayOfTheWeek.Wednesday
    DayOfTheWeek.Thursday -> com.ixvetix.data.messaging.datamodels.notificationCenter.DayOfTheWeek.Thursday
    DayOfTheWeek.Friday -> com.ixvetix.data.messaging.datamodels.notificationCenter.DayOfTheWeek.Friday
    DayOfTheWeek.Saturday -> com.ixvetix.data.messaging.datamodels.notificationCenter.DayOfTheWeek.Saturday
}

/**
 * Inverse of the mapping above; together they form a one-to-one match over the seven days.
 */
fun com.ixvetix.data.messaging.datamodels.notificationCenter.DayOfTheWeek.transform() = when (this) {
    com.ixvetix.data.messaging.datamodels.notificationCenter.DayOfTheWeek.Sunday -> DayOfTheWeek.Sunday
    com.ixvetix.data.messaging.datamodels.notificationCenter.DayOfTheWeek.Monday -> DayOfTheWeek.Monday
    com.ixvetix.data.messaging.datamodels.notificationCenter.DayOfTheWeek.Tuesday -> DayOfTheWeek.Tuesday
    com.ixvetix.data.messaging.datamodels.notificationCenter.DayOfTheWeek.Wednesday -> DayOfTheWeek.Wednesday
    com.ixvetix.data.messaging.datamodels.notificationCenter.DayOfTheWeek.Thursday -> DayOfTheWeek.Thursday
    com.ixvetix.data.messaging.datamodels.notificationCenter.DayOfTheWeek.Friday -> DayOfTheWeek.Friday
    com.ixvetix.data.messaging.datamodels.notificationCenter.DayOfTheWeek.Saturday -> DayOfTheWeek.Saturday
}

/**
 * A None cycle is mapped like the others, so a day entry with no cycle still carries an explicit
 * value.
 */
fun com.ixvetix.core.ScheduleCycleType.transform() = when (this) {
    com.ixvetix.core.ScheduleCycleType.None -> ScheduleCycleType.None
    com.ixvetix.core.ScheduleCycleType.Clean -> ScheduleCycleType.Clean
    com.ixvetix.core.ScheduleCycleType.Quick -> ScheduleCycleType.Quick
    com.ixvetix.core.ScheduleCycleType.Start -> ScheduleCycleType.Start
}

/**
 * Inverse of the core-to-messaging cycle mapping, so a round trip returns the same constant.
 */
fun ScheduleCycleType.transform() = when (this) {
    ScheduleCycleType.None -> com.ixvetix.core.ScheduleCycleType.None
    ScheduleCycleType.Clean -> com.ixvetix.core.ScheduleCycleType.Clean
    ScheduleCycleType.Quick -> com.ixvetix.core.ScheduleCycleType.Quick
    ScheduleCycleType.Start -> com.ixvetix.core.ScheduleCycleType.Start
}

/**
 * Hour and minute are copied unchanged with no range check; only the cycle goes through a mapper.
 */
fun ScheduleDay.transform() = com.ixvetix.data.messaging.datamodels.notificationCenter.ScheduleDay(
    hour = hour,
    minute = minute,
    cycle = cycle.transform()
)

/**
 * Positional arguments in hour, minute, cycle order, matching the core constructor.
 */
fun com.ixvetix.data.messaging.datamodels.notificationCenter.ScheduleDay.transform() = ScheduleDay(
    hour,
    minute,
    cycle.transform()
)

/**
 * Keys are converted first, then values. Because the day mapping is one-to-one, mapKeys never
 * merges two entries, so the output holds as many entries as the input, and an empty map gives an
 * empty map.
 */
fun transformV1ScheduleDayMap(map: Map<DayOfTheWeek, ScheduleDay>): Map<com.ixvetix.data.messaging.datamodels.notificationCenter.DayOfTheWeek, com.ixvetix.data.messaging.datamodels.notificationCenter.ScheduleDay> {
    return map.mapKeys { it.key.transform() }
        .mapValues { it.value.transform() }
}

/**
 * Values are written straight into a new java.util.HashMap, the concrete mutable type this
 * function's signature returns to the core side.
 */
fun transformV1ScheduleDayMapToCore(map: Map<com.ixvetix.data.messaging.datamodels.notificationCenter.DayOfTheWeek, com.ixvetix.data.messaging.datamodels.notificationCenter.ScheduleDay>): java.util.HashMap<DayOfTheWeek, ScheduleDay> {
    val map = map.mapKeys { it.key.transform() }
        .mapValuesTo(HashMap<DayOfTheWeek, ScheduleDay>()) { it.value.transform() }
    return map
}

/**
 * Outer string keys are kept as they are; only each inner day map is converted. For example {"r1":
 * {Monday → 8:30 Clean}} keeps key "r1" and the Monday entry, now in messaging types.
 */
fun transformV2ScheduleDayMap(map: Map<String, Map<DayOfTheWeek, ScheduleDay>>): Map<String, Map<com.ixvetix.data.messaging.datamodels.notificationCenter.DayOfTheWeek, com.ixvetix.data.messaging.datamodels.notificationCenter.ScheduleDay>> {
    return map.mapValues { roomDeviceIdToScheduleDayMap ->
        roomDeviceIdToScheduleDayMap.value.mapKeys { it.key.transform() }
            .mapValues { it.value.transform() }
    }
}

/**
 * Each inner map goes through transformV1ScheduleDayMapToCore, so both the outer and inner results
 * are fresh HashMaps matching the declared return type.
 */
fun transformV2ScheduleDayMapToCore(map: Map<String, Map<com.ixvetix.data.messaging.datamodels.notificationCenter.DayOfTheWeek, com.ixvetix.data.messaging.datamodels.notificationCenter.ScheduleDay>>): java.util.HashMap<String, java.util.HashMap<DayOfTheWeek, ScheduleDay>> {
    val map = map.mapValuesTo(HashMap<String, HashMap<DayOfTheWeek, ScheduleDay>>()) { roomDeviceIdToScheduleDayMap ->
        transformV1ScheduleDayMapToCore(roomDeviceIdToScheduleDayMap.value)
    }
    return map
}

/**
 * Arguments to create are positional, so their order must follow that factory's parameter list.
 * Every list is wrapped in a new ArrayList and each payload map is copied into a HashMap, so the
 * core item gets its own mutable collections apart from this item's.
 */
fun NotificationCenterDataItem.transform(): com.ixvetix.core.NotificationCenterDataItem {
    return com.ixvetix.core.NotificationCenterDataItem.create(
        timestamp,
        eventId,
        eventState,
        assetId,
        detailsContentId,
        detailsContentVersion,
        notificationType,
        categoryIconId,
        categoryTitleText,
        categoryTitleTextId,
        headlineText,
        headlineTextId,
        displayType,
        actionType,
        ArrayList(actionPayload.map { HashMap(it) }),
        ArrayList(actionButtons.map { it.transform() }),
        ArrayList(responses.map { it.transform() }),
        schedulingVersion,
        recommendationJson,
        transformV1ScheduleDayMapToCore(v1ScheduleDayMap),
        transformV2ScheduleDayMapToCore(v2ScheduleDayMap),
        locationType.transform(),
        ArrayList(regionIds),
        assetSku,
        assetSerialNumber,
        assetRegistrationDate,
        htmlStyleSheetHeader,
        htmlStyleSheetFooter,
        activeParentUriId
    )
}

/**
 * Returns item's value from the first payload map whose "action_display" equals payloadType and
 * whose item value is not null; if no map qualifies, returns null. For example, with payload
 * [{action_display=a}, {action_display=a, url=x}], asking for "url" with type "a" skips the first
 * map and returns "x".
 */
fun NotificationCenterDataItem.getActionPayloadItem(item: String, payloadType: String): String? {
    return actionPayload.find {
        it["action_display"] == payloadType && it[item] != null
    }?.get(item)
}
