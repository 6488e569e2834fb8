/*
 * Singleton serializable destination for the home screen, with no title, top bar or menu, whose
 * Screen calls LogScreen and then renders MyHomeScreen.
 */
package com.ixvetix.home.navigation.destination

import androidx.compose.runtime.Composable

import com.ixvetix.irobotui.util.StringResource
import com.ixvetix.primeui.common.LogScreen
import com.ixvetix.primeui.modules.myhome.screen.ui.MyHomeScreen

import kotlinx.serialization.Serializable

@Serializable
data object MyHomeDestination : ScreenDestination() {

    /**
     * No title is given, which matches hasTopBar returning false below.
     */
    override fun topBarTitle() = StringResource.None
    override fun screenUri() = "myHome"
    override fun hasTopBar(): Boolean = false

    @Composable
    override fun Screen() {
        LogScreen("MyHomeDestination Screen() called")

        MyHomeScreen()
    }

    @Composable
    override fun topBarMenu() = null
}
