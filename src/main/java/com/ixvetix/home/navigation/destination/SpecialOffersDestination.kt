/*
 * Describes the special-offers screen route, optionally scoped to one asset, with a top bar that
 * carries the common menu items but no title.
 */
package com.ixvetix.home.navigation.destination

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import com.ixvetix.home.navigation.LocalAppCore
import com.ixvetix.irobotui.elements.templates.MenuItem
import com.ixvetix.irobotui.util.StringResource
import com.ixvetix.primeui.common.LogScreen
import com.ixvetix.primeui.modules.specialoffers.screen.contracts.SpecialOffersParams
import com.ixvetix.primeui.modules.specialoffers.screen.ui.SpecialOffersView
import kotlinx.serialization.Serializable

@Serializable
data class SpecialOffersDestination(
    val assetId: String? = null,
) : ScreenDestination() {
    override fun screenUri(): String = "specialOffers"

    override fun topBarTitle(): StringResource.None = StringResource.None

    @Composable
    override fun topBarMenu(): MenuItem? = commonMenuItems(LocalAppCore.current.navigationActions,
        mutableStateOf(
            null
        )
    )

    @Composable
    override fun Screen() {
        LogScreen("SpecialOffersDestination Screen() called")
        // Params are built only when assetId is set, so "a1" gives SpecialOffersParams("a1") and
        // null passes null.
        SpecialOffersView(assetId?.let { SpecialOffersParams(it) })
    }

    override fun hasTopBar(): Boolean = true
}
