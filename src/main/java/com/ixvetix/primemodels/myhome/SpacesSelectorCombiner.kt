/*
 * Turns the latest spaces result, asset error state and classic robot result into the list of
 * selector items. A missing or still-loading spaces state gives an empty list. The no-assets state
 * gives an Add Robot entry. Otherwise the view model sorts the maps and builds the items. In the
 * last two cases a classic-app entry is added at the end when classic robots exist. Logging and
 * analytics go through the view model's id and analytics members.
 */
package com.ixvetix.primemodels.myhome

import com.ixvetix.home.analytics.AnalyticsProfileHandler
import com.ixvetix.home.analytics.ElementLoadFailedEvent
import com.ixvetix.home.screens.util.MapStatus
import com.ixvetix.home.spacedetails.AssetErrorState
import com.ixvetix.irobotui.util.StringResource
import com.ixvetix.primemodels.R
import com.ixvetix.primemodels.interactor.SpacesState
import com.ixvetix.primeui.modules.myhome.components.spacesselector.contracts.SpaceItem
import com.ixvetix.primeui.modules.myhome.screen.contracts.ClassicRobotItem

internal class SpacesSelectorCombiner(
    private val viewModel: SpacesSelectorViewModel
) {
    fun combine(
        spacesAndAssets: Pair<Result<SpacesState>, AssetErrorState>,
        classicResult: Result<List<ClassicRobotItem>>?
    ): List<SpaceItem> {
        val (spacesResult, selector) = spacesAndAssets
        // A null or failed classic result counts as no classic robots, so no classic-app entry is
        // added.
        val classicRobots = classicResult?.getOrNull()
        val spaces = spacesResult.getOrNull()

        if (spaces == null) {
            // Only a failure emits the load-failed analytics event. A success that holds null just
            // logs and returns an empty list.
            if (spacesResult.isFailure) viewModel.screenAnalytics.emit(
                ElementLoadFailedEvent(AnalyticsProfileHandler.ScreenElement.AVAILABLE_PMAPS)
            )
            logSpacesSelector("[${viewModel.id}] combine() spaces is $spacesResult")
            return emptyList()
        }

        val maps = spaces.maps
        // This is an identity check, so only that exact shared instance means no assets, not an
        // equal copy.
        val noAssets = spaces === SpacesState.emptyNoAssets
        val loading = spaces == SpacesState.Initial
        logSpacesSelector("[${viewModel.id}] combine() maps=${maps.size}, loading=$loading, noAssets=$noAssets, maps=$maps}")
        // This runs before the loading return, so firstTime is called on every non-loading
        // combine, in both the no-assets branch and the maps branch.
        if (!loading) {
            viewModel.analytics.firstTime()
        }
        if (loading) {
            logSpacesSelector("[${viewModel.id}] Still loading assets/maps → shimmer active")
            return emptyList()
        }

        // The Add Robot entry always comes first, and the classic-app entry follows only when
        // classic robots are present.
        if (noAssets) {
            logSpacesSelector("[${viewModel.id}] No assets found → show Add Robot item")
            return buildList {
                add(
                    SpaceItem(
                        map = MapStatus.NoAssets,
                        assetId = "",
                        displayName = StringResource.Id(R.string.add_robot),
                        isClassicApp = false
                    )
                )
                if (classicRobots != null && classicRobots.isNotEmpty()) {
                    add(
                        SpaceItem(
                            map = MapStatus.NeedsMap,
                            assetId = "",
                            displayName = StringResource.Id(R.string.space_selector_classic_app),
                            isClassicApp = true
                        )
                    )
                }
            }
        }

        logSpacesSelector("[${viewModel.id}] combine() received non-empty maps=${maps.size}, classicRobots=${classicRobots?.size ?: -1}")

        val prioritizedMaps = viewModel.sortMapsByPriority(maps)

        // The items keep the priority order. The list is made mutable so the classic-app entry can
        // be added last.
        val spaceItems = viewModel.getSelectorItems(prioritizedMaps, selector).toMutableList()

        if (classicRobots != null && classicRobots.isNotEmpty()) {
            logSpacesSelector("[${viewModel.id}] Adding ClassicApp item to spaces list")
            spaceItems.add(
                SpaceItem(
                    map = MapStatus.NeedsMap,
                    assetId = "",
                    displayName = StringResource.Id(R.string.space_selector_classic_app),
                    isClassicApp = true
                )
            )
        }
        return spaceItems
    }
}
