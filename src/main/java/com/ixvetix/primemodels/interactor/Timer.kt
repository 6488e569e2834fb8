/*
 * Times coroutine flows: measure hooks a flow's start and each emission into a Timer, which keeps
 * the start instant and every emission instant since then. Each emission turns those instants into
 * a MeasureResult appended to a process-wide table keyed by component, which the companion
 * summarizes as Stats. Timers form a tree through forChild, and buildReport and stats walk it to
 * describe each timer's current state. A timer whose trackStart never ran only reports Pending,
 * measured from its creation.
 */
package com.ixvetix.primemodels.interactor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import java.util.concurrent.ConcurrentHashMap
import kotlin.time.Clock
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Instant

/**
 * Reports the start of the flow and every emitted value to [timer].
 */
fun<T> Flow<T>.measure(timer: Timer):  Flow<T> =
    this.onStart {
        // Runs on every new collection, so a recollected flow restarts its timing.
        timer.trackStart()
    }.onEach {
        timer.trackEach()
    }

/**
 * Returns the first component key of type [T], or null if there is none.
 */
inline fun <reified T: Timer.Component> Map<Timer.Component, Timer.Stats>.component(): T? {
    // Only the key's type is matched; with several keys of that type, the result follows the map's
    // key iteration order.
    return  this.keys.filterIsInstance<T>().firstOrNull()
}

/**
 * Roots come from start at level zero and children from forChild one level deeper; level sets the
 * indentation in stats.
 */
class Timer private constructor(
    private val component: Component,
    private val level: Int = 0,
    private val parent: Timer? = null,
) {

    sealed class Component private constructor(val key: String) {

        data object AvailableAssetIds : Component("availableAssetIds-all")
        data object ViewDataForAvailableAssets : Component("viewDataForAvailableAssets-all")

        /**
         * The key carries only the list size, so fetches over different asset lists of equal size
         * share one child slot in childTimers.
         */
        data class FetchMapsList(val assets: List<String>) :
            Component("fetchMapsList-${assets.size}")

        data class MetadataFlow(val versionIds: List<String>) :
            Component("metadataFlow-${versionIds.joinToString(",")}")

        data class IsTrainingFlow(val assetId: String) :
            Component("isTrainingFlow-$assetId")

        data class ActiveVersionsFlow(val assetId: String) :
            Component("activeVersionsFlow-$assetId")

        data class MapsFlow(val assetId: String) :
            Component("mapsFlow-$assetId")

        data class AssetResultFlow(val assetId: String) :
            Component("assetResultFlow-$assetId")

    }

    /**
     * Summaries use only the first-emission durations of Stats entries; Pending and Started
     * entries are merely counted.
     */
    data class Stats(val measurements: List<MeasureResult>) {

        val firstDurations by lazy {
            measurements.filterIsInstance<MeasureResult.Stats>().map { it.first }
        }
        val countPending get() = measurements.count { it is MeasureResult.Pending }
        val countStarted get() = measurements.count { it is MeasureResult.Started }
        val max get() = firstDurations.maxOrNull()
        val min get() = firstDurations.minOrNull()

        // Median and average are computed in whole milliseconds.
        val median
            get() = firstDurations.takeIf { it.isNotEmpty() }?.let {
                val sorted = it.sorted()
                val size = sorted.size
                val center = size / 2
                when {
                    // For even counts the two middle values are averaged in whole milliseconds,
                    // e.g. 10, 20, 30 and 40 ms give (20 + 30) / 2 = 25 ms; odd counts return the
                    // middle value unrounded.
                    size % 2 == 0 ->
                        ((sorted[center - 1].inWholeMilliseconds + sorted[center].inWholeMilliseconds) / 2).milliseconds

                    else -> sorted[center]
                }
            }
        val average
            get() = firstDurations.takeIf { it.isNotEmpty() }?.let {
                // Sub-millisecond parts are dropped before summing, e.g. 10.7 ms and 20.4 ms give
                // 30 ms / 2 = 15 ms.
                it.sumOf { duration -> duration.inWholeMilliseconds }.milliseconds / it.size
            }

        override fun toString(): String {
            return buildString {
                append("count=").append(measurements.size)
                if (countPending > 0) {
                    append(", pending=").append(countPending)
                }
                if (countStarted > 0) {
                    append(", started=").append(countStarted)
                }
                if (firstDurations.isNotEmpty()) {
                    val min = min
                    val max = max
                    val average = average
                    val median = median
                    append(", min=").append(min)
                        .append(", max=").append(max)
                        .append(", avg=").append(average)
                        .append(", median=").append(median)
                }
            }
        }

    }

    /**
     * Pending means trackStart has not run, measured from creation; Started means no emission yet,
     * measured from the start; Stats holds the time to the first emission and the gaps between
     * later ones.
     */
    sealed class MeasureResult {

        data class Pending(val duration: Duration) : MeasureResult()

        data class Started(val duration: Duration) : MeasureResult()

        data class Stats(
            val first: Duration,
            val all: List<Duration>,
        ) : MeasureResult()

    }

    data class Report(
        val id: Int,
        val component: Component,
        val measure: MeasureResult,
        val children: List<Report>,
    )

    val id = System.identityHashCode(this)
    private val creationTime = Clock.System.now()
    private var startTime: Instant? = null
    private val componentTimings = mutableListOf<Instant>()
    private val childTimers = ConcurrentHashMap<String, Timer>()

    fun forChild(component: Component): Timer =
        Timer(component, level + 1, this)
            .also {
                // put returns the child previously stored under the same key, which is then
                // destroyed along with its own children.
                childTimers.put(component.key, it)?.destroy()
            }

    /**
     * Only detaches descendants from the report tree; results they already recorded stay in the
     * global table.
     */
    internal fun destroy() {
        childTimers.values.forEach { it.destroy() }
        childTimers.clear()
    }

    internal fun trackStart() {
        startTime = Clock.System.now()
        componentTimings.clear()
    }

    internal fun trackEach() {
        componentTimings.add(Clock.System.now())
        // Every emission appends a fresh snapshot, so three emissions add Stats entries whose all
        // lists hold zero, one and two gaps.
        val currentStats = buildCurrentMeasureResult()
        synchronized(globalStats) {
            globalStats.getOrPut(component) { mutableListOf() }
                .add(currentStats)
        }
        parent?.onChildUpdate(this)
    }

    /**
     * Only forwards the call up to the root; nothing along the way acts on it.
     */
    private fun onChildUpdate(child: Timer) {
        parent?.onChildUpdate(child)
    }

    private fun buildCurrentMeasureResult(): MeasureResult {
        val startTime = startTime
        val now = Clock.System.now()
        return when {
            startTime == null -> MeasureResult.Pending(now - creationTime)

            componentTimings.isEmpty() -> MeasureResult.Started(now - startTime)

            componentTimings.size == 1 -> {
                val first = componentTimings[0] - startTime
                MeasureResult.Stats(first = first, all = emptyList())
            }

            else -> {
                // Example: start at 0 ms and emissions at 100, 150 and 400 ms give first = 100 ms
                // and all = [50 ms, 250 ms].
                val first = componentTimings[0] - startTime
                // Intervals between consecutive timings.
                val all = componentTimings.zipWithNext { s, e -> e - s }
                MeasureResult.Stats(first = first, all = all)
            }

        }
    }

    /**
     * Captures this timer's state now and recurses into children, whose order follows childTimers
     * and is not defined.
     */
    fun buildReport(): Report {
        val currentStats = buildCurrentMeasureResult()
        return Report(
            id = id,
            component = component,
            measure = currentStats,
            children = childTimers.values.map { it.buildReport() },
        )
    }

    /**
     * Starting the indent at this timer's level keeps a subtree's output aligned with its depth in
     * the whole tree.
     */
    val stats: String get() = formatReport(buildReport(), level)

    private fun formatReport(report: Report, indentLevel: Int): String {
        val indent = "  ".repeat(indentLevel)
        val key = report.component.key
        return buildString {
            append("$indent[$key#${report.id}] ")
            when (val measure = report.measure) {
                is MeasureResult.Pending -> append("pending: ${measure.duration}")
                is MeasureResult.Started -> append("started: ${measure.duration}")
                is MeasureResult.Stats -> {
                    append("first: ${measure.first}")
                    if (measure.all.isNotEmpty()) {
                        val others = measure.all.joinToString(", ")
                        append(", subsequent: [$others]")
                    }
                }
            }
            if (report.children.isNotEmpty()) {
                report.children.forEach {
                    append('\n').append(formatReport(it, indentLevel + 1))
                }
            }
        }
    }

    companion object {

        /**
         * Shared by all timers and guarded by locking on the map itself; equal components, such as
         * two MapsFlow with the same assetId, share one list.
         */
        private val globalStats = mutableMapOf<Component, MutableList<MeasureResult>>()

        fun start(component: Component) = Timer(component)

        fun getStatsFor(component: Component): Stats? =
            synchronized(globalStats) {
                // Copies the list, so the returned Stats is not changed by later emissions.
                globalStats[component]?.let { Stats(it.toList()) }
            }

        fun getAllStats(): Map<Component, Stats> =
            synchronized(globalStats) {
                globalStats.mapValues { Stats(it.value.toList()) }
            }

        /**
         * Live timers keep running; their next emission starts a new list for the component.
         */
        fun clearStats() {
            synchronized(globalStats) {
                globalStats.clear()
            }
        }

    }
}
