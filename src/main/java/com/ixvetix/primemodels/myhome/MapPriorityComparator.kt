/*
 * Ranks two map states by status alone, so sorting puts NeedsMap first, then Mapping,
 * ReadyForReview and ReadyToUse, with NoAssets and FailedToGetMap tied last.
 */
package com.ixvetix.primemodels.myhome

import com.ixvetix.home.screens.util.MapStatus
import com.ixvetix.home.spaceoverview.MapUiState

internal class MapPriorityComparator : Comparator<MapUiState> {
    override fun compare(o1: MapUiState, o2: MapUiState): Int {
        val priorityOne = when (o1.mapStatus) {
            MapStatus.NeedsMap -> 0
            MapStatus.Mapping -> 1
            is MapStatus.ReadyForReview -> 2
            is MapStatus.ReadyToUse -> 3
            MapStatus.NoAssets, is MapStatus.FailedToGetMap -> 4
        }
        val priorityTwo = when (o2.mapStatus) {
            MapStatus.NeedsMap -> 0
            MapStatus.Mapping -> 1
            is MapStatus.ReadyForReview -> 2
            is MapStatus.ReadyToUse -> 3
            MapStatus.NoAssets, is MapStatus.FailedToGetMap -> 4
        }
        // Ascending order of the ranks, e.g. NeedsMap (0) against ReadyToUse (3) gives a negative
        // result, so NeedsMap sorts first.
        return priorityOne.compareTo(priorityTwo)
    }
}
