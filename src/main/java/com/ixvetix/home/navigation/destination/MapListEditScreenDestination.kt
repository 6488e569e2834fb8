/*
 * Serializable navigation destination that shows the map list edit screen with no top bar. When
 * the view reports an asset id, the id is sent under the create-a-map key before navigating to
 * space overview.
 */
package com.ixvetix.home.navigation.destination

import androidx.compose.runtime.Composable
import com.ixvetix.home.navigation.LocalAppCore
import com.ixvetix.irobotui.util.StringResource
import com.ixvetix.primemodels.common.args.ArgsKey
import com.ixvetix.primeui.common.LogScreen
import com.ixvetix.primeui.modules.maplisteditscreen.screen.contracts.MapListEditScreenParams
import com.ixvetix.primeui.modules.maplisteditscreen.screen.ui.MapListEditScreenView
import kotlinx.serialization.Serializable

/**
 * kotlinx.serialization needs MapListEditScreenParams to be serializable too, or this class won't
 * compile.
 */
@Serializable
data class MapListEditScreenDestination(val params: MapListEditScreenParams) : ScreenDestination() {
    override fun topBarTitle(): StringResource.None = StringResource.None

    override fun screenUri(): String = "mapListEdit"

    override fun hasTopBar(): Boolean = false

    @Composable
    override fun topBarMenu(): Nothing? {
        return null
    }

    @Composable
    override fun Screen() {
        // Read during composition because the callback below runs outside it and cannot read a
        // composition local itself.
        val core = LocalAppCore.current

        LogScreen("MapListEditScreenDestination Screen() called")
        MapListEditScreenView(params) { assetId ->
            // hand the asset id to the create a map flow
            core.argsProvider.send(ArgsKey.OpenCreateAMapFlow, assetId)
            // navigate to space overview
            core.navigationActions.spaceOverview()
        }
    }
}
