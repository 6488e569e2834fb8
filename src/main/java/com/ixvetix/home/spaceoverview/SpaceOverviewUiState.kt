/*
 * Holds the immutable state of the space overview: the spaces, the asset list, and the loading and
 * add-new-space flags. The companion supplies ready-made Loading and EmptyNoAssets instances, plus
 * a mock builder that fabricates sample maps and assets from a count.
 */
package com.ixvetix.home.spaceoverview

import androidx.compose.runtime.Immutable
import com.ixvetix.home.screens.util.MapDirtyStatus
import com.ixvetix.home.screens.util.MapStatus
import com.ixvetix.primemodels.interactor.SpacesState

@Immutable
data class SpaceOverviewUiState(
    val spaces: SpacesState,
    val assets: List<AssetUiState>,
    val isLoading: Boolean = false,
    val showAddNewSpace: Boolean = false
) {
    companion object {
        /**
         * The positional true sets isLoading; showAddNewSpace stays false here and in
         * EmptyNoAssets.
         */
        val Loading = SpaceOverviewUiState(SpacesState.empty, emptyList(), true)
        val EmptyNoAssets = SpaceOverviewUiState(SpacesState.emptyNoAssets, emptyList())

        fun mock(
            count: Int = 5,
            loading: Boolean = false,
        ): SpaceOverviewUiState {
            val mockSpaces: SpacesState = SpacesState(
                maps = buildList {
                    // For count = 5, maps 1 and 2 get true as the first mock argument. Maps 3, 4
                    // and 5 get NeedsMap, because 3..<6 excludes 6. Maps 1 and 2 are ReadyToUse,
                    // named "Map 1" and "Map 2". Every map is Clean.
                    for (i in 1..count) {
                        add(
                            MapUiState.mock(
                                (1..2).contains(i),
                                if (i in (3..<6)) {
                                    MapStatus.NeedsMap
                                } else {
                                    MapStatus.ReadyToUse(
                                        id = "id",
                                        version = "1.0",
                                        name = "Map $i"
                                    )
                                },
                                MapDirtyStatus.Clean
                            )
                        )
                    }
                }
            )
            return SpaceOverviewUiState(
                spaces = mockSpaces,
                assets = buildList(10) {
                    for (i in 1..count) {
                        add(AssetUiState("Asset $i", "Robot $i", "sku"))
                    }
                },
                isLoading = loading
            )
        }
    }
}
