package com.ixvetix.home.navigation.destination

import androidx.compose.runtime.Composable
import com.ixvetix.irobotui.util.StringResource
import kotlinx.serialization.Serializable

/**
 * Serializable, so assetId, componentType and jsonPayload must carry everything needed to rebuild
 * the screen.
 */
@Serializable
open class LegacyFragmentDestination(val assetId: String, val componentType: String, val jsonPayload: String) : ScreenDestination() {

    companion object {
        const val LEGACY_FRAGMENT_URI = "legacy_fragment_uri"
    }

    override fun hasTopBar() = false

    override fun topBarTitle(): StringResource = StringResource.None

    /**
     * All instances share this one URI.
     */
    override fun screenUri() = LEGACY_FRAGMENT_URI

    @Composable
    override fun Screen() = LegacyFragment(assetId, componentType, jsonPayload)

    @Composable
    override fun topBarMenu(): Nothing? = null
}
