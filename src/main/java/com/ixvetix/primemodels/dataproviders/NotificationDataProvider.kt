/*
 * Loads personalized offers for the current asset and exposes them as a nullable state flow, where
 * null means nothing is loaded yet or a reload is under way. `fetch` subscribes to the asset id
 * state and clears the offers on each emission. For each non-null id it queries the repository on
 * the IO dispatcher and publishes the result from the screen scope. One subscription job is kept,
 * and `fetch` is synchronized so concurrent calls cannot start two.
 */
package com.ixvetix.primemodels.dataproviders

import com.ixvetix.data.messaging.datamodels.notificationCenter.NotificationCenterDataItem
import com.ixvetix.home.datarepository.NotificationCenterRepository
import com.ixvetix.home.util.observe
import com.ixvetix.primemodels.common.primelogger
import com.ixvetix.primemodels.common.scope.ScreenScopeHolder
import com.ixvetix.primemodels.common.scope.logLifecycle

import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach

class NotificationDataProvider @Inject constructor(
    private val notificationRepository: NotificationCenterRepository,
    private val assetData: AssetDataProvider,
    private val scopeHolder: ScreenScopeHolder,
) {

    /**
     * Identity hash used only to tag log lines so separate instances can be told apart; it is not
     * guaranteed unique.
     */
    private val id = System.identityHashCode(this)

    init {
        log("Created NotificationDataProvider instance $id, notificationRepository = ${System.identityHashCode(notificationRepository)}")
    }

    private val _specialOffers = MutableStateFlow<List<NotificationCenterDataItem>?>(null)
    val specialOffers: StateFlow<List<NotificationCenterDataItem>?> = _specialOffers

    @Volatile private var job: Job? = null

    @Synchronized
    fun fetch(forceRefresh: Boolean = false) {
        // An active job means a subscription is already running, so without forceRefresh the call
        // does nothing; a finished or cancelled job falls through and resubscribes.
        job?.takeIf { it.isActive }?.let { _ ->
            if (!forceRefresh) return
        }

        if (forceRefresh) {
            log("FlowLifecycle: Forcing refresh NotificationDataProvider")
        }

        job?.cancel()

        // Cleared before resubscribing so observers see a loading state instead of stale offers.
        _specialOffers.value = null

        job = assetData.assetIdState
            .onEach {
                // Every emission, null included, clears the offers first, so the previous asset's
                // offers are never shown for a new one; mapLatest also cancels a fetch still in
                // flight when a newer id arrives, and a failed result publishes null through
                // getOrNull.
                _specialOffers.value = null
            }
            .filterNotNull()
            .mapLatest { assetId ->
                notificationRepository.fetchPersonalizedOffers(listOf(assetId))
            }
            .logLifecycle("TimelineDataProvider")
            .flowOn(scopeHolder.io())
            .observe(
                scopeHolder.screenScope(),
                callback = { result ->
                    val offers = result.getOrNull()
                    _specialOffers.value = offers
                }
            )
    }

    /**
     * Nothing is logged while primelogger is null.
     */
    private fun log(msg: String) = primelogger?.d("NotificationDataProvider-$id", msg)

}
