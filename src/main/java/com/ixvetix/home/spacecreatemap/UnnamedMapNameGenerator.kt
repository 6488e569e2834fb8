package com.ixvetix.home.spacecreatemap

import com.ixvetix.home.screens.util.MapStatus
import com.ixvetix.home.sharedresources.R
import com.ixvetix.home.spaceoverview.MapUiState
import com.ixvetix.irobotui.util.StringResource

/**
 * To be used when the user has not provided a "custom" name for a map.
 */
object UnnamedMapNameGenerator {

    /**
     * returns "Unnamed map {number}", where {number} is the number of reviewable maps for a Roomba
     * from 0 to [position]. {number} changes according to position, so rather than just
     * stringifying [position] we want to get the number by counting the amount of reviewable
     * maps (i.e. with map status "readyForReview" or "mapping"), and getting the count of
     * reviewable maps that start from the beginning of the map list and end in the current
     * position.
     */
    fun forPosition(all: List<MapUiState>, position: Int): StringResource.IdArgs = StringResource.IdArgs(
        R.string.map_name_unnamed,
        listOf(
            (0..position)
                .filter {
                    // Counts reviewable maps in indices 0 to position inclusive, so position must
                    // be below all.size. For example, Mapping, a non-reviewable status, then
                    // ReadyForReview at position 2 gives 2.
                    all[it].mapStatus is MapStatus.ReadyForReview || all[it].mapStatus is MapStatus.Mapping
                }
                .size,
        ),
    )

    /**
     * returns "Unnamed map {number}", where {number} is [position].
     */
    fun forCurrentPosition(position: Int): StringResource.IdArgs = StringResource.IdArgs(
        R.string.map_name_unnamed,
        listOf(position),
    )
}
