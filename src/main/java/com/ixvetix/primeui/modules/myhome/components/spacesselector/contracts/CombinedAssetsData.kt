/*
 * Pairs a list of map UI states with an optional, nullable list of classic robot items.
 */
package com.ixvetix.primeui.modules.myhome.components.spacesselector.contracts

import com.ixvetix.home.spaceoverview.MapUiState
import com.ixvetix.primeui.modules.myhome.screen.contracts.ClassicRobotItem

data class CombinedAssetsData(
    val assetSortedMaps: List<MapUiState>,
    val classicRobotItems: List<ClassicRobotItem>?,
)
