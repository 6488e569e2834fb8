/*
 * Describes one selectable space by its map status, asset id and display name, with flags derived
 * from that status.
 */
package com.ixvetix.primeui.modules.myhome.components.spacesselector.contracts

import com.ixvetix.home.screens.util.MapStatus
import com.ixvetix.irobotui.util.StringResource

data class SpaceItem(
    val map: MapStatus,
    val assetId: String,
    val displayName: StringResource,
    val hasIssue: Boolean = false,
    val isClassicApp: Boolean = false,
) {
    /**
     * Set from map at construction, so this and isNoAssets are left out of equals, hashCode and
     * toString.
     */
    val isTraining: Boolean = map is MapStatus.Mapping
    val isNoAssets: Boolean = map is MapStatus.NoAssets
}
