/*
 * Declares the contract for fetching, updating and observing notification-center items. One-shot
 * suspend calls wrap their outcome in Result: a single item, a string-keyed map of item lists, a
 * plain list, or a Boolean success flag. The observe calls instead return Flows that keep
 * emitting.
 */
package com.ixvetix.home.datarepository

import com.ixvetix.data.messaging.datamodels.notificationCenter.NotificationCenterDataItem
import com.ixvetix.data.messaging.datamodels.notificationCenter.NotificationType
import kotlinx.coroutines.flow.Flow

interface NotificationCenterRepository {

    /**
     * The item is nullable here, but the implementation in this package overrides it with a
     * non-null Result, which Result's covariance allows.
     */
    suspend fun fetchNotification(
        assetId: String,
        eventId: String,
    ): Result<NotificationCenterDataItem?>

    suspend fun fetchAllNotifications(
        assetIds: List<String>,
        notificationType: NotificationType,
        onlyVisibleInMessageCenter: Boolean
    ): Result<Map<String, List<NotificationCenterDataItem>>>

    suspend fun fetchNotificationsList(
        assetId: String,
        notificationType: NotificationType
    ): Result<List<NotificationCenterDataItem>>

    suspend fun fetchPersonalizedOffers(assetIds: List<String>): Result<List<NotificationCenterDataItem>>

    suspend fun markNotificationAsRead(item: NotificationCenterDataItem): Result<Boolean>

    suspend fun markPushNotificationAsSeen(
        assetId: String,
        eventId: String,
    ): Result<Boolean>

    suspend fun deleteNotification(item: NotificationCenterDataItem): Result<Boolean>

    suspend fun observeNotificationCenterEnabled(assetId: String): Flow<Boolean>

    suspend fun observeUnreadMessages(assetId: String): Flow<Boolean>

    /**
     * Emits maps of the same shape that fetchAllNotifications returns, once for each emission of
     * the underlying source.
     */
    suspend fun observeMessageListChanges(
        assetId: String,
        notificationType: NotificationType,
        onlyVisibleInMessageCenter: Boolean
    ): Flow<Map<String, List<NotificationCenterDataItem>>>
}
