/*
 * Adapts a platform notification-center use case to the repository contract, forwarding each call
 * to a single use case instance. Results are converted into NotificationCenterDataItem with
 * transform(), and items are passed through transform() before mark-as-read or delete calls.
 * Failed Results pass through untouched. The observe calls forward the use case's Flows, and
 * message-list flows are remapped item by item.
 */
package com.ixvetix.home.datarepository

import com.ixvetix.core.platform.nativewrappers.platform.NotificationCenterWrappedUseCase
import com.ixvetix.data.messaging.datamodels.notificationCenter.NotificationCenterDataItem
import com.ixvetix.data.messaging.datamodels.notificationCenter.NotificationType
import com.ixvetix.home.data.transform
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Gives a fixed string for each listed type, and the empty string for null or any type not listed.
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

class NotificationCenterRepositoryImpl @Inject constructor()
    : NotificationCenterRepository {

    /**
     * Built directly rather than injected, so each repository instance owns one use case that
     * every method shares.
     */
    private val useCase = NotificationCenterWrappedUseCase()

    override suspend fun fetchAllNotifications(
        assetIds: List<String>,
        notificationType: NotificationType,
        onlyVisibleInMessageCenter: Boolean
    ): Result<Map<String, List<NotificationCenterDataItem>>> {
        // Result.map keeps the map keys and transforms every item in each list. A failed Result is
        // returned as is, but an exception thrown by transform() propagates out of this call
        // rather than becoming a failure.
        return notificationType.toString().let {
            useCase.fetchAllNotifications(
                assetIds,
                it,
                onlyVisibleInMessageCenter
            )
        }.map { response ->
            response.mapValues { assetData -> assetData.value.map { it.transform() } }
        }
    }

    override suspend fun fetchNotificationsList(
        assetId: String,
        notificationType: NotificationType
    ): Result<List<NotificationCenterDataItem>> {
        return notificationType.toString().let {
            useCase.fetchNotificationsList(
                assetId,
                it
            )
        }.map { list -> list.map { it.transform() } }
    }


    /**
     * Returning a non-null item still satisfies the interface's nullable signature, because Result
     * is covariant.
     */
    override suspend fun fetchNotification(assetId: String, eventId: String): Result<NotificationCenterDataItem> {
        return useCase.fetchNotification(assetId, eventId)
            .map { it.transform() }
    }

    override suspend fun markPushNotificationAsSeen(assetId: String, eventId: String): Result<Boolean> {
        return useCase.markPushNotificationAsSeen(assetId, eventId)
    }

    /**
     * The use case only ever receives the transformed item, and its Boolean Result is returned
     * unchanged; deleteNotification follows the same pattern.
     */
    override suspend fun markNotificationAsRead(item: NotificationCenterDataItem): Result<Boolean> {
        return useCase.markNotificationAsRead(item.transform())
    }

    override suspend fun deleteNotification(item: NotificationCenterDataItem): Result<Boolean> {
        return useCase.deleteNotification(item.transform())
    }

    override suspend fun observeUnreadMessages(assetId: String): Flow<Boolean> {
        return useCase.observeUnreadMessages(assetId)
    }

    override suspend fun observeMessageListChanges(
        assetId: String,
        notificationType: NotificationType,
        onlyVisibleInMessageCenter: Boolean): Flow<Map<String, List<NotificationCenterDataItem>>> {
        // The outer flow builder is cold, so each collector starts a fresh collection of the use
        // case flow. Every emitted map is re-emitted with its items transformed, and a throwing
        // transform() ends that collection with the exception.
        return notificationType.toString().let {
            useCase.observeMessageListChanges(assetId, it, onlyVisibleInMessageCenter)
        }.let { flow -> flow { flow.collect { value -> emit(value.mapValues { assetData -> assetData.value
            .map { it.transform() }
        }) } } }
    }

    override suspend fun observeNotificationCenterEnabled(assetId: String): Flow<Boolean> {
        return useCase.observeNotificationCenterEnabled(assetId)
    }

    /**
     * Unlike the other fetches, one bad item does not fail the call: an item whose transform()
     * throws is logged and dropped, so three offers with one failing give a list of two.
     */
    override suspend fun fetchPersonalizedOffers(assetIds: List<String>): Result<List<NotificationCenterDataItem>> {
        return useCase.fetchPersonalizedOffers(assetIds)
            .map { list -> list.mapNotNull {
                try {
                    it.transform()
                }
                catch (exception: Throwable) {
                    exception.printStackTrace()
                    null
                }
            } }
    }
}
