/*
 * Click handler that navigates to map review for one map. The destination holds the map's asset
 * and the review status, with a name added to that status.
 */
package com.ixvetix.home.screens

import android.content.Context
import com.ixvetix.home.navigation.destination.MapReviewDestination
import com.ixvetix.home.screens.util.MapStatus
import com.ixvetix.home.spacecreatemap.UnnamedMapNameGenerator
import com.ixvetix.home.spaceoverview.MapUiState
import com.ixvetix.irobotui.util.text
import com.ixvetix.primemodels.interactor.SpacesState

private class MapReviewClick(
    private val goToMapReview: (MapReviewDestination) -> Unit,
    private val map: MapUiState,
    private val status: MapStatus.ReadyForReview,
    private val spaces: SpacesState,
    private val index: Int,
    private val context: Context,
) : () -> Unit {
    override fun invoke() = goToMapReview(
        MapReviewDestination(
            map.asset,
            with(MapStatus.Mapping) {
                status.withGeneratedName(
                    UnnamedMapNameGenerator.forPosition(spaces.mapsForReview, index).text(context),
                )
            },
        ),
    )
}
