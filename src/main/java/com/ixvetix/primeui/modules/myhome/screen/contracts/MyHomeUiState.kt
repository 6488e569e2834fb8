/*
 * Holds the home screen's state and derives from it whether there are no assets, whether a map is
 * needed, and whether a map can be shown.
 */
package com.ixvetix.primeui.modules.myhome.screen.contracts

import com.ixvetix.home.screens.util.MapStatus
import com.ixvetix.irobotui.elements.templates.MenuItem
import com.ixvetix.primeui.modules.myhome.components.spacesselector.contracts.SpaceItem

data class MyHomeUiState(
    val isLoading: Boolean = true,
    val isRefreshing: Boolean = false,
    val selectedSpace: SpaceItem? = null,
    val classicRobots: List<ClassicRobotItem>? = null,
    val menu: MenuItem? = null,
    val pendingAssetIdForCreateMap: String? = null,
) {
    /**
     * Stays false while loading. Afterwards it is true when no space is selected or the selected
     * map is the NoAssets instance.
     */
    val noAssets = !isLoading && (selectedSpace == null || selectedSpace.map === MapStatus.NoAssets)
    val needsAMap = !isLoading && (selectedSpace?.map is MapStatus.NeedsMap)
    /**
     * While loading with no space selected, every check here fails, so the value is true.
     */
    val canHaveAMap = !(noAssets
        || selectedSpace?.map == MapStatus.Mapping
        || selectedSpace?.map == MapStatus.NeedsMap
        || selectedSpace?.map is MapStatus.ReadyForReview
        || selectedSpace?.map is MapStatus.FailedToGetMap
    )

    companion object {
        fun mock() = MyHomeUiState(isLoading = false)
    }
}
