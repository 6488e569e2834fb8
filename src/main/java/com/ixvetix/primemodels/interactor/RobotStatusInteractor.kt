/*
 * Builds a cached flow of the display status for one robot asset by merging the resolver's base
 * status with an optional text override and the asset's display name. The reminder override is
 * chosen once, before any flow is built, from the mop pad alert flag, the next schedule and the
 * robot's floor and pad state. When there is no reminder, the override follows the spaces data and
 * gives either an explore hint or an almost-ready hint. Each emission copies the resolved status
 * and swaps its text, and its type only for the reminder.
 */
package com.ixvetix.primemodels.interactor

import com.ixvetix.data.maps.datamodels.RobotStatus.RobotStatusV2
import com.ixvetix.data.maps.datamodels.RobotStatus.isNotOnFloorError
import com.ixvetix.data.maps.datamodels.RobotStatus.isPadAttached
import com.ixvetix.home.robotstatus.RobotStatus
import com.ixvetix.home.robotstatus.StatusResolver
import com.ixvetix.home.robotstatus.StatusType
import com.ixvetix.home.screens.util.AssetStateModel
import com.ixvetix.home.screens.util.SchedulesInteractor
import com.ixvetix.home.util.cache.cached
import com.ixvetix.irobotui.util.appText
import com.ixvetix.irobotui.util.StringResource
import com.ixvetix.primemodels.R
import com.ixvetix.primemodels.common.primelogger
import com.ixvetix.primemodels.common.statusresolver.canMap
import com.ixvetix.primemodels.common.statusresolver.canMapEdit
import com.ixvetix.primemodels.dataproviders.SpacesDataProvider
import com.ixvetix.primemodels.onboardingsflow.showMopPadAlert

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

class RobotStatusInteractor @Inject constructor(
    private val statusResolver: StatusResolver,
    spacesData: SpacesDataProvider,
    private val assetStateModel: AssetStateModel,
    private val schedulesInteractor: SchedulesInteractor
) {

    private val spaceData = spacesData.data

    suspend fun createStatus(
        assetId: String,
        robotStatusV2: RobotStatusV2,
        componentName: String
    ): Flow<RobotStatus> {

        // This is computed once per call, so later changes to the schedule or pad state do not
        // reach this flow until createStatus is called again.
        val statusOverride = getMiniScheduleStatusOverride(assetId, robotStatusV2)

        // status text override: the upcoming schedule reminder, otherwise a map readiness hint
        val conditionalStatusOverrideFlow = statusOverride?.let { flowOf(it) }
            ?: spaceData
                .filterNotNull()
                .map { spaces ->
                    when {
                        // The branches are checked in order, so the explore hint wins when both
                        // branches match; a null spaces result makes both comparisons false, which
                        // yields null.
                        robotStatusV2.canMap() &&
                                spaces?.getOrNull()?.itemsWithoutMap?.any { it.assetId == assetId } == true ->
                            R.string.status_ready_explore

                        // This needs exactly one map for review for the asset and no ready space
                        // for it; two maps for review give a count of 2, which falls through to
                        // null.
                        robotStatusV2.canMapEdit() && spaces?.getOrNull()?.mapsForReview?.count { it.assetId == assetId } == 1 && spaces.getOrNull()?.readySpaces?.none { it.assetId == assetId } == true ->  R.string.status_almost_ready
                        else -> null
                    }
                }

        // combine waits until both flows have emitted once, then emits again whenever either one
        // changes, and the base status is resolved again on each emission.
        return conditionalStatusOverrideFlow
            .combine(
                assetStateModel.assetViewFlow(assetId)
                    .filterNotNull()
                    .map { it.name() },
            ) { statusOverrideRes, assetName ->

                statusResolver
                .getRobotStatus(
                    assetId,
                    robotStatusV2,
                    componentName
                )
                .run {
                    // The asset name, or an empty string, fills the string's argument; if appText
                    // gives null, the resolver's own text is kept.
                    statusOverrideRes?.let { resourceId ->
                        copy(
                            status = StringResource.Id1(resourceId, assetName.orEmpty()).appText() ?: status
                        )
                    } ?: this
                }
                .run {
                    // Only the schedule reminder changes the type; the map hints change the text
                    // alone.
                    statusOverride?.let {
                        copy(type = StatusType.ConditionalReady)
                    } ?: this
                }

            }
            .cached("RobotStatusInteractor_createStatus_$assetId,$componentName")
    }

    /**
     * This suspends until the asset view first emits a non-null value, then returns a string id
     * only if the mop pad alert applies and a schedule is coming up.
     */
    private suspend fun getMiniScheduleStatusOverride(
        assetId: String,
        robotStatus: RobotStatusV2,
    ): Int? {
        val showMopPad = assetStateModel
            .assetViewFlow(assetId)
            .filterNotNull()
            .first()
            .showMopPadAlert()

        if (!showMopPad) {
            return null
        }

        val schedule = schedulesInteractor.fetchUpcomingScheduleForAsset(assetId) ?: return null
        log("getMiniScheduleStatusOverride with schedule: $schedule")

        return when {
            // Not-on-floor is checked before the attached pad, so a robot in both states gets the
            // plain place-on-floor text.
            robotStatus.isNotOnFloorError() -> R.string.upcoming_schedule_place_on_floor_status
            robotStatus.isPadAttached() -> R.string.upcoming_schedule_place_on_floor_detach_mop_status
            else -> null
        }
    }

    private fun log(msg: String) {
        // Nothing is logged when primelogger is null.
        primelogger?.d("RobotStatusInteractor", msg)
    }
}
