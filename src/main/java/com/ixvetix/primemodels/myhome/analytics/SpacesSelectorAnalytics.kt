/*
 * Reports how long the space selector took to load its data the first time, sending the results as
 * mixpanel events built from Timer statistics. firstTime starts an IO coroutine that an atomic
 * flag lets through once. It reads one snapshot of all Timer stats and sends one duration event
 * per component through sendStat. It then sends a combined event that sums two average durations
 * and adds asset and map counts. A missing component or average is logged through onNull and ends
 * that step early.
 */
package com.ixvetix.primemodels.myhome.analytics

import com.ixvetix.primemodels.common.analytics.AnalyticsProperties
import com.ixvetix.primemodels.common.analytics.mixpanel
import com.ixvetix.primemodels.interactor.Timer
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.time.DurationUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import com.ixvetix.primemodels.common.primelogger

@Singleton
class SpacesSelectorAnalytics @Inject constructor() {
    /**
     * Shared by every call on the singleton; it flips to true once and is never reset, so later
     * runs return without sending.
     */
    private val isSent = AtomicBoolean(false)

    // Reports the first space selector loading timings; only the first call sends anything.
    fun firstTime() {
        // The returned Deferred is not kept, so the caller neither waits for nor observes the
        // outcome.
        CoroutineScope(Dispatchers.IO + Job()).async {
            // getAndSet is atomic, so if two coroutines race, only the one that reads false goes
            // on.
            if (isSent.getAndSet(true)) {
                return@async
            }

            // One snapshot feeds every event below, so they all describe the same timings.
            val allStats = Timer.getAllStats()

            sendStat<Timer.Component.AvailableAssetIds>(
                event = AnalyticsProperties.EventKey.SpaceSelector.assetsLoadedForFirstTime,
                stats = allStats
            )
            sendStat<Timer.Component.ActiveVersionsFlow>(
                event = AnalyticsProperties.EventKey.SpaceSelector.activeMapVersionsLoadedForFirstTime,
                stats = allStats
            )
            sendStat<Timer.Component.MetadataFlow>(
                event = AnalyticsProperties.EventKey.SpaceSelector.mapMetadataReceivedForFirstTime,
                stats = allStats
            )
            sendStat<Timer.Component.IsTrainingFlow>(
                event = AnalyticsProperties.EventKey.SpaceSelector.assetStatusesReceivedForFirstTime,
                stats = allStats
            )

            // Each lookup takes the first key of that type. A missing one is logged and ends the
            // coroutine, so the combined event needs all three, though the single-duration events
            // above may already have been sent.
            val assetIdsComponent = allStats.keys.filterIsInstance<Timer.Component.AvailableAssetIds>().firstOrNull()
                .onNull("No AvailableAssetIds component for sending first time analytics") ?: return@async
            val metadataComponent = allStats.keys.filterIsInstance<Timer.Component.MetadataFlow>().firstOrNull()
                .onNull("No MetadataFlow component for sending first time analytics") ?: return@async
            val fetchMapsListComponent = allStats.keys.filterIsInstance<Timer.Component.FetchMapsList>().firstOrNull()
                .onNull("No FetchMapsList component for sending first time analytics") ?: return@async
            val mapsCount = metadataComponent.versionIds.size
            val assetsCount = fetchMapsListComponent.assets.size
            // The average is converted to fractional seconds, e.g. 1500 ms becomes 1.5.
            val assetIdsDuration = allStats[assetIdsComponent]?.average?.toDouble(DurationUnit.SECONDS)
                .onNull("No average duration for AvailableAssetIds component") ?: return@async
            val fetchMapListDuration = allStats[fetchMapsListComponent]?.average?.toDouble(DurationUnit.SECONDS)
                .onNull("No average duration for FetchMapsList component") ?: return@async

            // E.g. 1.5 s for asset ids plus 0.8 s for the maps list gives 2.3; MetadataFlow
            // contributes only the map count, not time.
            val totalDuration = assetIdsDuration + fetchMapListDuration
            log("Sending loading spaces first time analytics: assetsCount=$assetsCount, mapsCount=$mapsCount, totalDuration=$totalDuration")

            mixpanel.event(
                AnalyticsProperties.EventKey.SpaceSelector.spaceSelectorDataReceivedForFirstTime,
                AnalyticsProperties.ScreenName.spaceSelector,
            ) {
                addDouble(AnalyticsProperties.EventProperty.duration, totalDuration)
                addInt(AnalyticsProperties.EventProperty.amountOfAssets, assetsCount)
                addInt(AnalyticsProperties.EventProperty.amountOfMaps, mapsCount)
            }
        }
    }

    // Notes which ready map the user picked in the selector.
    fun spaceSelected(name: String) {
        log("Space selected: $name")
    }

    // Sends the average duration, in seconds, of the first component of type T.
    private inline fun <reified T : Timer.Component> sendStat(event: String, stats: Map<Timer.Component, Timer.Stats>) {
        // A missing component or stat returns here without logging; only a null average below is
        // logged.
        val component = stats.keys.filterIsInstance<T>().firstOrNull() ?: return
        val stat = stats[component] ?: return
        val duration = stat.average?.toDouble(DurationUnit.SECONDS)
            .onNull("No average duration for event $event, T=${T::class.java.simpleName}") ?: return

        mixpanel.event(
            event,
            AnalyticsProperties.ScreenName.spaceSelector,
        ) {
            addDouble(AnalyticsProperties.EventProperty.duration, duration)
        }
    }
}

/**
 * Returns the receiver unchanged and logs msg only when it is null, so it can sit just before an
 * elvis return.
 */
internal fun <T> T?.onNull(msg: String): T? {
    if (this == null) {
        log(msg)
    }

    return this
}

/**
 * When primelogger is null, the safe call does nothing and returns null.
 */
internal fun log(msg: String) = primelogger?.d("SpacesSelectorAnalytics", msg)
