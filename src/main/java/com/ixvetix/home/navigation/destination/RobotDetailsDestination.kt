/*
 * A serializable navigation destination that passes its RobotDetailsParams straight to
 * RobotDetailsView and turns off the top bar.
 */
package com.ixvetix.home.navigation.destination

import androidx.compose.runtime.Composable
import com.ixvetix.irobotui.util.StringResource
import com.ixvetix.primeui.modules.robotdetails.screen.contracts.RobotDetailsParams
import com.ixvetix.primeui.modules.robotdetails.screen.ui.RobotDetailsView
import kotlinx.serialization.Serializable

/**
 * The serialization plugin needs RobotDetailsParams to be serializable as well, or this class will
 * not compile.
 */
@Serializable
data class RobotDetailsDestination(val params: RobotDetailsParams): ScreenDestination() {
    // This screen has no top bar, so it has no menu either.
    @Composable
    override fun topBarMenu(): Nothing? = null

    @Composable
    override fun Screen() {
        RobotDetailsView(params)
    }

    override fun topBarTitle(): StringResource.None = StringResource.None
    /**
     * The URI is fixed, so it is the same whatever the params are.
     */
    override fun screenUri() = "robotDetails"
    override fun hasTopBar(): Boolean = false
}
