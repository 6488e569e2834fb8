/*
 * Shows an older fragment-based component as a Compose screen without a top bar. The destination
 * carries an asset id, component type and JSON payload. Its Screen builds the component through
 * the shared registry, hands it the core event delegate, reports the fragment's class to the core
 * interaction and passes the fragment to a container through state.
 */
package com.ixvetix.home.navigation.destination

import androidx.compose.runtime.Composable
import com.ixvetix.irobotui.util.StringResource
import kotlinx.serialization.Serializable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.fragment.app.Fragment
import com.ixvetix.home.component.CommonUIComponentRegistry
import com.ixvetix.home.LocalCoreInteraction
import com.ixvetix.irobotui.ComposeFragmentContainer

@Serializable
open class LegacyFragmentDestination(val assetId: String, val componentType: String, val jsonPayload: String) : ScreenDestination() {

    companion object {
        /**
         * Every instance returns this same URI, whatever its payload.
         */
        const val LEGACY_FRAGMENT_URI = "legacy_fragment_uri"
    }

    override fun hasTopBar() = false

    override fun topBarTitle(): StringResource = StringResource.None

    override fun screenUri() = LEGACY_FRAGMENT_URI

    @Composable
    override fun Screen() = LegacyFragment(assetId, componentType, jsonPayload)

    @Composable
    override fun topBarMenu(): Nothing? = null
}

/**
 * Transition screen between Fragments and Composable screens.
 */
@Composable
internal fun LegacyFragment(assetId: String, componentType: String, jsonPayload: String) {
    val coreInteraction = LocalCoreInteraction.current
    // Create unique legacy fragment for the specific screen
    val legacyFragmentComponent = remember {
        // remember has no keys, so later changes to the arguments do not rebuild the component
        // while this screen stays composed.
        CommonUIComponentRegistry.getInstance().createComponent(arrayListOf(assetId), componentType, jsonPayload).apply {
            setEventDelegate(coreInteraction.eventDelegate())
        }
    }
    // If the component yields no fragment, composition returns early, so nothing is shown and
    // nothing is reported.
    val fragment = remember {
        legacyFragmentComponent.getFragment()
    } ?: return
    // Notify CoreInteraction which legacy fragment class is being shown.
    LaunchedEffect(fragment) {
        // Keyed on the remembered fragment, so this runs once for it.
        coreInteraction.notifyLegacyFragment(fragment.javaClass)
    }
    // Expose the legacy fragment held only by the current screen
    val screenScopedComponentState: MutableState<Fragment?> = remember { mutableStateOf(fragment) }

    ComposeFragmentContainer(
        fragmentState = screenScopedComponentState,
        modifier = Modifier.fillMaxSize()
    )
}
