/*
 * Exposes the notification center operations of a use case, located once, as suspend calls and
 * Kotlin flows. Each one-shot method forwards to a matching use case method inside
 * callAndConvertToNativeResult. Each observe method builds a dash-joined string key and asks a
 * shared FlowStore for its flow. The store's SubscriptionWrapper splits that key back apart to
 * choose the use case subscription that sends JSON to the callback. The JSON in each flow is
 * parsed with this instance's Gson, and failed values are either replaced or dropped.
 */
package com.ixvetix.core.platform.nativewrappers.platform

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.ixvetix.core.NotificationCenterDataItem
import com.ixvetix.core.NotificationCenterDataItemActionButton
import com.ixvetix.core.NotificationCenterPublicUseCase
import com.ixvetix.core.NotificationDetailsResponseItem
import com.ixvetix.core.ObservableUseCaseJsonCallback
import com.ixvetix.core.platform.nativewrappers.common.FlowStore
import com.ixvetix.core.platform.nativewrappers.common.SubscriptionInterface
import com.ixvetix.core.platform.nativewrappers.common.TransitionalUseCaseWrapper
import com.ixvetix.core.platform.nativewrappers.platform.deserializers.NotificationCenterDataItemActionButtonDeserializer
import com.ixvetix.core.platform.nativewrappers.platform.deserializers.NotificationCenterDataItemDeserializer
import com.ixvetix.core.platform.nativewrappers.platform.deserializers.NotificationDetailsResponseItemDeserializer
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull

class NotificationCenterWrappedUseCase {

    /**
     * Assigned only in init and used only by the observe methods, which turn the JSON strings from
     * their flows into maps or booleans.
     */
    private var gson: Gson

    init {
        val builder = GsonBuilder()
        // Registering these three adapters routes every nested occurrence of these types through
        // the custom deserializers instead of Gson's reflection. This includes the items inside
        // the map parsed in observeMessageListChanges.
        builder.registerTypeAdapter(NotificationCenterDataItem::class.java, NotificationCenterDataItemDeserializer())
        builder.registerTypeAdapter(
            NotificationDetailsResponseItem::class.java,
            NotificationDetailsResponseItemDeserializer()
        )
        builder.registerTypeAdapter(
            NotificationCenterDataItemActionButton::class.java,
            NotificationCenterDataItemActionButtonDeserializer()
        )
        gson = builder.create()
    }

    // Keys have the form apiKey-assetId[-notificationType-onlyVisibleInMessageCenter]
    private class SubscriptionWrapper : SubscriptionInterface {
        override fun subscribeTo(key: String, callback: ObservableUseCaseJsonCallback) {
            // The limit of 4 keeps any later dashes inside the last element. For example,
            // "observeMessageListChanges-a1--true" gives ["observeMessageListChanges", "a1", "",
            // "true"]. The blank list[2] then becomes a null notification type, and list[3]
            // becomes true.
            val list = key.split("-", limit = 4)
            val apiKey = list[0]
            val assetId = list[1]

            // A key whose first part matches none of the three names subscribes to nothing and
            // raises no error.
            when(apiKey) {
                observeUnreadMessagesApiKey -> {
                    useCase.observeUnreadMessages(
                        assetId,
                        callback
                    )
                }
                observeMessageListChangesApiKey -> {
                    useCase.observeMessageListChanges(
                        assetId,
                        list[2].ifBlank { null },
                        list[3] == "true",
                        callback
                    )
                }
                observeNotificationCenterEnabledApiKey -> {
                    useCase.observeNotificationCenterEnabled(
                        assetId,
                        callback
                    )
                }
            }
        }

        override fun unsubscribeFrom(key: String) {
            // Parses the key the same way as subscribeTo, but the visibility flag in list[3] is
            // never read. The message list unsubscribe therefore depends only on asset and
            // notification type.
            val list = key.split("-", limit = 4)
            val apiKey = list[0]
            val assetId = list[1]

            when(apiKey) {
                observeUnreadMessagesApiKey -> {
                    useCase.unsubscribeUnreadMessagesObservers(assetId)
                }
                observeMessageListChangesApiKey -> {
                    useCase.unsubscribeMessageListChangesObservers(
                        assetId,
                        list[2].ifBlank { null }
                    )
                }
                observeNotificationCenterEnabledApiKey -> {
                    useCase.unsubscribeNotificationCenterEnabledObservers(assetId)
                }
            }
        }
    }

    /**
     * Runs the use case call inside callAndConvertToNativeResult, whose return value is this
     * method's result. Every one-shot method below follows the same pattern.
     */
    suspend fun deleteNotification(item: NotificationCenterDataItem) = UseCaseWrapper.callAndConvertToNativeResult {
        useCase.deleteNotificationF(
            item
        )
    }

    suspend fun fetchAllNotifications(
        assetIds: List<String>,
        notificationType: String,
        onlyVisibleInMessageCenter: Boolean
    ) = UseCaseWrapper.callAndConvertToNativeResult {
        // ArrayList(assetIds) passes a new ArrayList holding the same ids, so the use case always
        // receives that concrete list type, whatever list the caller supplied.
        useCase.fetchAllNotificationsF(
            ArrayList(assetIds),
            notificationType,
            onlyVisibleInMessageCenter
        )
    }

    suspend fun fetchNotification(assetId: String, eventId: String) = UseCaseWrapper.callAndConvertToNativeResult {
        useCase.fetchNotificationF(
            assetId,
            eventId
        )
    }

    suspend fun fetchNotificationsList(
        assetId: String,
        notificationType: String
    ) = UseCaseWrapper.callAndConvertToNativeResult {
        useCase.fetchNotificationsListF(
            assetId,
            notificationType
        )
    }

    suspend fun fetchPersonalizedOffers(assetIds: List<String>) =
        UseCaseWrapper.callAndConvertToNativeResult {
            useCase.fetchPersonalizedOffersF(
                ArrayList(assetIds)
            )
        }

    suspend fun markNotificationAsRead(item: NotificationCenterDataItem) =
        UseCaseWrapper.callAndConvertToNativeResult {
            useCase.markNotificationAsReadF(
                item
            )
        }

    suspend fun markPushNotificationAsSeen(assetId: String, eventId: String) =
        UseCaseWrapper.callAndConvertToNativeResult {
            useCase.markPushNotificationAsSeenF(
                assetId,
                eventId
            )
        }

    /**
     * The key must match what SubscriptionWrapper parses: a null notificationType becomes an empty
     * segment, and the Boolean is written as "true" or "false". For example, ("a1", null, true)
     * gives "observeMessageListChanges-a1--true".
     */
    fun observeMessageListChanges(assetId: String, notificationType: String?, onlyVisibleInMessageCenter: Boolean) =
        stateFlowStore
            .getFlow("$observeMessageListChangesApiKey-$assetId-${notificationType.orEmpty()}-$onlyVisibleInMessageCenter") {
                // The !! throws if Gson returns null, as it does for a JSON null payload. Any
                // value whose getOrNull is null reaches collectors as an empty map.
                gson.fromJson<Map<String, List<NotificationCenterDataItem>>>(
                    it,
                    object : TypeToken<Map<String, List<NotificationCenterDataItem>>>() {}.type
                )!!
            }
            .map { it.getOrNull() ?: emptyMap() }

    fun observeNotificationCenterEnabled(assetId: String) =
        stateFlowStore
            .getFlow("$observeNotificationCenterEnabledApiKey-$assetId") {
                // Values whose getOrNull is null are dropped by mapNotNull, so unlike the message
                // list flow, this flow emits nothing for them.
                gson.fromJson<BooleanResult>(it, BooleanResult::class.java).boolResult
            }
            .mapNotNull { it.getOrNull() }

    fun observeUnreadMessages(assetId: String) =
        stateFlowStore
            .getFlow("$observeUnreadMessagesApiKey-$assetId") {
                gson.fromJson<BooleanResult>(it, BooleanResult::class.java).boolResult
            }
            .mapNotNull { it.getOrNull() }

    /**
     * The companion holds one located use case and one FlowStore for all instances, while each
     * instance keeps its own Gson. SubscriptionWrapper reaches useCase through this companion.
     */
    private companion object UseCaseWrapper : TransitionalUseCaseWrapper<NotificationCenterPublicUseCase> {
        val LOG_TAG: String = NotificationCenterWrappedUseCase::class.java.simpleName
        override val locatorName: String = "NotificationCenterPublicUseCase"
        override val useCase: NotificationCenterPublicUseCase = locateUseCase()
        /**
         * The store receives a factory lambda that builds a new SubscriptionWrapper each time it
         * is called.
         */
        val stateFlowStore = FlowStore(LOG_TAG, {
            NotificationCenterWrappedUseCase.SubscriptionWrapper()
        })
        /**
         * dropLast(1) removes the trailing dash, leaving "observeUnreadMessages". The dash is
         * added back as the separator when each key is built.
         */
        val observeUnreadMessagesApiKey = "observeUnreadMessages-".dropLast(1)
        val observeMessageListChangesApiKey = "observeMessageListChanges-".dropLast(1)
        val observeNotificationCenterEnabledApiKey = "observeNotificationCenterEnabled-".dropLast(1)
    }
}
