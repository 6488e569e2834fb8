/*
 * Declares a serializable singleton destination that hosts the Matter partner setup flow full
 * screen. It is drawn under the system bar with no top bar, title text or menu, logs each time
 * Screen composes, and pops the back stack when the flow invokes its callback.
 */
package com.ixvetix.home.navigation.destination

import androidx.compose.runtime.Composable
import com.ixvetix.home.navigation.LocalAppCore
import com.ixvetix.irobotui.util.StringResource
import com.ixvetix.primeui.common.LogScreen
import com.ixvetix.primeui.modules.matterflow.screen.contracts.MatterFlowParams
import com.ixvetix.primeui.modules.matterflow.screen.ui.MatterFlowView
import kotlinx.serialization.Serializable

@Serializable
data object MatterFlowDestination : ScreenDestination() {
    override fun drawUnderSystemBar(): Boolean = true
    override fun hasTopBar(): Boolean = false

    override fun topBarTitle(): StringResource.None = StringResource.None

    override fun screenUri(): String = "partnerSetup"

    @Composable
    override fun topBarMenu(): Nothing? = null

    @Suppress("LongMethod")
    @Composable
    override fun Screen() {
        val appCore = LocalAppCore.current
        // Runs on every composition of Screen, not only on first display.
        LogScreen("MatterFlowDestination Screen() called")
        // The trailing lambda is the flow's exit callback; it pops the back stack.
        MatterFlowView(
            params = MatterFlowParams(),
        ) { appCore.navController.popBackStack() }
    }
}
