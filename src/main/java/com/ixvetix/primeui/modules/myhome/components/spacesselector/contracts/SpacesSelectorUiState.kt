/*
 * Holds the selector's loading flag, list of spaces and selected index, and resolves that index to
 * a space on each read.
 */
package com.ixvetix.primeui.modules.myhome.components.spacesselector.contracts

import com.ixvetix.home.screens.util.MapStatus

data class SpacesSelectorUiState(
    val isLoading: Boolean = false,
    val spaces: List<SpaceItem> = emptyList(),
    val selectedIndex: Int = -1,
) {
    /**
     * getOrNull gives null for the default -1 or any index past the end, e.g. 3 with three spaces,
     * so no selection never throws.
     */
    val selectedSpace: SpaceItem? get() = spaces.getOrNull(selectedIndex)

    companion object {
        // Three sample spaces; selectedIndex 0 makes selectedSpace the NeedsMap entry, and only
        // the second has hasIssue set.
        fun mock() = SpacesSelectorUiState(
            spaces = listOf(
                SpaceItem(
                    map = MapStatus.NeedsMap,
                    assetId = "asset2",
                    displayName = com.ixvetix.irobotui.util.StringResource.Value("New map"),
                    hasIssue = false,
                ),
                SpaceItem(
                    map = MapStatus.ReadyForReview("map1", "mapversion1", "map 1"),
                    assetId = "asset1",
                    displayName = com.ixvetix.irobotui.util.StringResource.Value("New map 2"),
                    hasIssue = true,
                ),
                SpaceItem(
                    map = MapStatus.ReadyToUse("map2", "mapversion2", "Kitchen"),
                    assetId = "asset1",
                    displayName = com.ixvetix.irobotui.util.StringResource.Value("New map 3"),
                    hasIssue = false,
                ),
            ),
            selectedIndex = 0,
        )
    }
}
