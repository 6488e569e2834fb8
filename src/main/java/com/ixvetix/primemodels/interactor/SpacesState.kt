/*
 * Derives the views a spaces screen needs from one list of map UI states: filters by map status, a
 * review-first ordering, and name pairs for spaces ready to use. Each view is lazy, computed on
 * first access and then cached for this instance, so reflecting changed maps needs a new state.
 */
package com.ixvetix.primemodels.interactor

import com.ixvetix.home.screens.util.MapStatus.Mapping
import com.ixvetix.home.screens.util.MapStatus.NeedsMap
import com.ixvetix.home.screens.util.MapStatus.ReadyForReview
import com.ixvetix.home.screens.util.MapStatus.ReadyToUse
import com.ixvetix.home.spaceoverview.AssetUiState
import com.ixvetix.home.spaceoverview.MapUiState

data class SpacesState(val maps: List<MapUiState>, val hasAssets: Boolean = true) {

    val isAtLeastOneSpaceReady by lazy { maps.any { it.mapStatus is ReadyToUse } }
    /**
     * A map that is still being mapped is left out even when it has no map yet.
     */
    val itemsWithoutMap by lazy { maps.filter { !it.hasAMap && it.mapStatus !is Mapping }  }

    // Maps awaiting review first, then maps still in progress
    val sortedMaps by lazy { maps
        .filter { it.mapStatus != NeedsMap }
        .sortedWith(
            compareByDescending<MapUiState> { it.mapStatus is ReadyForReview }.thenByDescending { it.mapStatus is Mapping }
        )
    }

    val mapsForReview by lazy { maps.filter { it.mapStatus is ReadyForReview } }
    val mapsInProgress by lazy { maps.filter { it.mapStatus == Mapping } }

    val readySpaces by lazy { maps.filter { it.mapStatus is ReadyToUse } }

    val readyMaps by lazy {
        // The cast cannot fail because readySpaces holds only ReadyToUse entries.
        readySpaces.map { it.mapStatus as ReadyToUse }
    }

    val readySpacesAndMaps by lazy {
        // Both lists come from the same filter, so they have equal length and each space is paired
        // with its own status.
        readySpaces zip readyMaps
    }

    // Pairs of (map name, robot name) for every ready space
    val readySpaceAndRobotNameList: List<Pair<String, String>> by lazy {
        // With the mock below this yields one pair, Home with name2.
        readySpacesAndMaps.map { pair -> pair.second.name to pair.first.asset.name }
    }

    companion object {
        val Initial = SpacesState(listOf())
        /**
         * Initial and empty hold equal values, so as data class instances they compare equal.
         */
        val empty = SpacesState(listOf())
        /**
         * Differs from empty only in hasAssets, so it does not compare equal to it.
         */
        val emptyNoAssets = SpacesState(listOf(), hasAssets = false)

        fun mock() = SpacesState(listOf(
            MapUiState(AssetUiState("0", "name0", "sku0"), "0", false, mapStatus = NeedsMap),
            MapUiState(AssetUiState("1", "name1", "sku1"), "1", true, mapStatus = ReadyForReview("0", "ver0", "Map 1")),
            MapUiState(AssetUiState("2", "name2", "sku2"), "2", true, mapStatus = ReadyToUse("1", "ver1", "Home"))
        ))

    }
}
