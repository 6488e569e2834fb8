/*
 * Describes a navigation destination, reached by the route "partnerSetup", that shows the Matter
 * privacy view with no top bar, title or menu; the view's close callback pops the navigation back
 * stack held by the app core.
 */
package com.ixvetix.home.navigation.destination

import androidx.compose.runtime.Composable
import com.ixvetix.home.navigation.LocalAppCore
import com.ixvetix.irobotui.util.StringResource
import com.ixvetix.primeui.common.LogScreen
import com.ixvetix.primeui.modules.matterflow.screen.ui.MatterPrivacyStandaloneView
import kotlinx.serialization.Serializable

@Serializable
class MatterPrivacyDestination : ScreenDestination() {
    override fun topBarTitle() = StringResource.None

    @Composable
    override fun topBarMenu(): Nothing? = null

    override fun screenUri(): String = "partnerSetup"

    @Composable
    override fun Screen() {
        // The app core is read from the composition local while composing, so the close lambda
        // below keeps a reference to its nav controller for when the view calls it.
        val core = LocalAppCore.current
        LogScreen("MatterPrivacyDestination Screen() called")
        MatterPrivacyStandaloneView(
            { core.navController.popBackStack() }
        )
    }

    /**
     * Returning true lets the privacy view extend beneath the system bars.
     */
    override fun drawUnderSystemBar(): Boolean {
        return true
    }

    override fun hasTopBar(): Boolean {
        return false
    }

}
