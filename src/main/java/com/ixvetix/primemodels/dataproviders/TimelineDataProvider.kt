/*
 * Keeps a StateFlow holding the timeline result for the currently selected asset. fetch follows
 * the asset id flow and switches to the repository's timeline stream for each new id, with the
 * upstream running on the io dispatcher. Results are written to the state on the screen scope. The
 * extension functions below derive a map id, a training flag and a ReadyToUse status from a
 * timeline or a routine command.
 */
package com.ixvetix.primemodels.dataproviders

import com.ixvetix.data.mission.datamodels.GenericTimeline
import com.ixvetix.home.datarepository.MissionTimelineRepository
import com.ixvetix.home.util.observe
import com.ixvetix.primemodels.common.scope.ScreenScopeHolder
import com.ixvetix.primemodels.common.scope.logLifecycle
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest
import com.ixvetix.data.missioncommand.datamodels.RoutineCommand
import com.ixvetix.home.screens.util.MapStatus

class TimelineDataProvider @Inject constructor(
    private val missionTimelineRepository: MissionTimelineRepository,
    private val assetDataProvider: AssetDataProvider,
    private val scopeHolder: ScreenScopeHolder,
){
    @Volatile
    private var job: Job? = null

    private val emptyTimeline = Result.success(GenericTimeline(emptyList()))
    private val _timeline = MutableStateFlow<Result<GenericTimeline>>(emptyTimeline)
    val timeline: StateFlow<Result<GenericTimeline>> = _timeline

    @Synchronized
    fun fetch(forceRefresh: Boolean = false) {
        // An active collection is kept unless forceRefresh is set. A finished or cancelled job
        // starts a new one.
        if (null != job?.takeIf { it.isActive } && !forceRefresh) {
            return
        }

        if (forceRefresh) {
            log("FlowLifecycle: Forcing refresh timeline")
        }

        // Cancelling first stops the old collector from writing over the new one's values. The
        // reset then clears the previous data while the new stream starts.
        job?.cancel()
        _timeline.value = emptyTimeline

        // onEach runs for every id, including null, so deselecting an asset clears the timeline.
        // filterNotNull keeps null away from the repository. transformLatest drops the previous
        // asset's stream when the id changes.
        job = assetDataProvider.assetIdState.onEach {
            _timeline.value = emptyTimeline
        }.filterNotNull().transformLatest { assetId ->
            emitAll(missionTimelineRepository.observeTimeline(assetId).distinctUntilChanged())
        }.logLifecycle("TimelineDataProvider").flowOn(scopeHolder.io())
        .observe(scopeHolder.screenScope()) { newTimelineResult ->
            newTimelineResult.onSuccess { timeline ->
                log("Fetched timeline for asset ${assetDataProvider.assetIdState.value}: $timeline")
            }
            newTimelineResult.exceptionOrNull()
                ?.let { exception ->
                    log("Error fetching timeline for asset ${assetDataProvider.assetIdState.value}: ${exception.message}")
                }
            // Failures are stored as well and replace the previous value.
            _timeline.value = newTimelineResult
        }
    }

    private fun log(message: String) {
        println("TimelineDataProvider: $message")
    }
}

/**
 * Resolves the map id of a timeline item: the routine command's map is used first,
 * otherwise the first entry with a non-blank map id.
 */
fun GenericTimeline.mapId(): String? {
    (cmd.mapId() as? MapStatus.HasId)?.id?.also {
        return it
    }
    // This is the fallback, which scans entries in order and skips null or blank ids. For example,
    // entries with "" and then "m2" give "m2".
    entries.forEach { entry ->
        entry.mapId.takeIf { !it.isNullOrBlank() }?.also { return it }
    }
    return null
}

/**
 * Returns null when the timeline has no command.
 */
fun GenericTimeline.isTraining(): Boolean? = cmd?.isTrainig()

fun RoutineCommand?.mapId(): MapStatus.ReadyToUse? {
    this ?: return null
    val mapId = this.mapId ?: return null
    val version = this.pmapVersionId ?: return null
    // This is reached only when both mapId and pmapVersionId are non-null. The third argument is
    // always an empty string.
    return MapStatus.ReadyToUse(mapId, version, "")
}
