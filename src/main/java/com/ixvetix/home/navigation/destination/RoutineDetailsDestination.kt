/*
 * Describes the routine-details screen as a serializable navigation destination that carries a
 * RoutineDetailsConfiguration. It has a fixed route, no top bar and no title, builds the shared
 * menu from the current navigation actions, and draws RoutineDetailsView from its stored
 * configuration.
 */
package com.ixvetix.home.navigation.destination

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf

import com.ixvetix.home.navigation.LocalAppCore
import com.ixvetix.irobotui.elements.templates.MenuItem
import com.ixvetix.irobotui.util.StringResource
import com.ixvetix.primeui.common.LogScreen
import com.ixvetix.primeui.modules.routinedetails.RoutineDetailsConfiguration
import com.ixvetix.primeui.modules.routinedetails.screen.ui.RoutineDetailsView

import kotlinx.serialization.Serializable

/**
 * kotlinx.serialization needs the config property type to be serializable as well.
 */
@Serializable
data class RoutineDetailsDestination(val config: RoutineDetailsConfiguration) : ScreenDestination() {

    /**
     * The route is the same for every config value.
     */
    override fun screenUri(): String {
        return "routineDetails"
    }

    override fun hasTopBar(): Boolean {
        return false
    }

    override fun topBarTitle(): StringResource.None {
        return StringResource.None
    }

    @Composable
    override fun topBarMenu(): MenuItem {
        return commonMenuItems(LocalAppCore.current.navigationActions, mutableStateOf(null))
    }

    @Composable
    override fun Screen() {
        LogScreen(message = "RoutineDetailsDestination Screen() called")

        RoutineDetailsView(configuration = config)
    }

}
