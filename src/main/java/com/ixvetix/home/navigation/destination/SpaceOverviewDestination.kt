/*
 * Declares a serializable, deprecated screen destination under the route "spaceOverview" that
 * shows no title, no top-bar menu and an empty screen body.
 */
package com.ixvetix.home.navigation.destination

import androidx.compose.runtime.Composable
import com.ixvetix.irobotui.util.StringResource
import kotlinx.serialization.Serializable

@Serializable
@Deprecated(message = "SpaceOverviewDestination is deprecated and will be removed in a future release. ")
data object SpaceOverviewDestination : ScreenDestination() {
    override fun screenUri(): String = "spaceOverview"

    override fun topBarTitle(): StringResource.None = StringResource.None

    @Composable
    override fun topBarMenu(): Nothing? = null

    @Composable
    override fun Screen() {
    }
}
