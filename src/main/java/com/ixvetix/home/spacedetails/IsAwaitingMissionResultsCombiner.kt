/*
 * Decides whether mission results are still awaited for the shown map: Idle never waits,
 * AwaitingHistory waits only when the map has an id equal to currentMapId, and AwaitingTrainingMap
 * waits only while mapping. The when has no else branch, so a new awaiting state must be handled
 * here before it compiles.
 */
package com.ixvetix.home.spacedetails

import com.ixvetix.home.screens.util.MapStatus
import com.ixvetix.primemodels.dataproviders.MissionResultAwaitingState

internal class IsAwaitingMissionResultsCombiner {

    operator fun invoke(
        missionAwaitingState: MissionResultAwaitingState,
        mapStatus: MapStatus.SpaceDetailsReady
    ): Boolean {
        return when (missionAwaitingState) {
            MissionResultAwaitingState.Idle -> false
            is MissionResultAwaitingState.AwaitingHistory -> mapStatus is MapStatus.HasId &&
                    missionAwaitingState.currentMapId == mapStatus.id
            MissionResultAwaitingState.AwaitingTrainingMap -> mapStatus is MapStatus.Mapping
        }
    }
}
