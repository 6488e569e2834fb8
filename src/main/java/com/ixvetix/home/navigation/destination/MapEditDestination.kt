/*
 * Defines a serializable navigation destination that shows the map-edit screen for one asset and
 * map, opening at a chosen bottom-sheet page with no top bar; its back action flags the current
 * back-stack entry before moving to the space overview.
 */
package com.ixvetix.home.navigation.destination

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.ixvetix.home.navigation.LocalAppCore
import com.ixvetix.home.navigation.MapEditBottomSheetNav
import com.ixvetix.home.screens.mapEdit.MapEditScreen
import com.ixvetix.home.screens.util.MapStatus
import com.ixvetix.irobotui.util.StringResource
import kotlinx.serialization.Serializable

@Serializable
data class MapEditDestination(
    val assetId: String,
    val map: MapStatus.ReadyToUse,
    val initialScreen: MapEditBottomSheetNav
) : ScreenDestination() {

    @Composable
    override fun topBarMenu(): Nothing? = null

    @Composable
    override fun Screen() {
        val core = LocalAppCore.current
        // Keyed on core, so the same back lambda is reused across recompositions until the core
        // changes.
        val backNav = remember(core) {
            {
                // Flag the current entry so its auto-open is skipped once, then go to the space overview
                core.navController.currentBackStackEntry?.savedStateHandle?.set("suppressAutoOpenOnce", true)
                core.navigationActions.spaceOverview()
            }
        }

        MapEditScreen(assetId, map, backNav, initialScreen)
    }

    override fun topBarTitle(): StringResource.None = StringResource.None
    override fun hasTopBar(): Boolean = false
    override fun screenUri(): String = "mapEdit"

}
