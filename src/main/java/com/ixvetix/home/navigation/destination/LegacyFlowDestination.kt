/*
 * Shows a legacy fragment-based component as a serializable navigation destination with no top
 * bar, drawn under the system bar. On composition the component is built once from the registry
 * and given the core event delegate. It is started only if it yields a fragment, and that
 * fragment's class is reported to core first.
 */
package com.ixvetix.home.navigation.destination

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import com.ixvetix.home.component.CommonUIComponentRegistry
import com.ixvetix.home.LocalCoreInteraction
import com.ixvetix.irobotui.util.StringResource
import kotlinx.serialization.Serializable

@Serializable
internal class LegacyFlowDestination(
        val assetId: String,
        val componentType: String,
        val jsonPayload: String,
) : ScreenDestination() {

    override fun screenUri() = LEGACY_FRAGMENT_URI

    @Composable
    override fun Screen() {
        LegacyFlowFragment(assetId, componentType, jsonPayload)
    }

    override fun drawUnderSystemBar() = true

    override fun hasTopBar() = false

    override fun topBarTitle() = StringResource.None

    @Composable
    override fun topBarMenu(): Nothing? = null

    companion object {
        const val LEGACY_FRAGMENT_URI = "legacy_fragment_uri"
    }
}

/**
 * Try to display a Legacy Fragment
 */
@Composable
private fun LegacyFlowFragment(assetId: String, componentType: String, jsonPayload: String) {
    val coreInteraction = LocalCoreInteraction.current
    // Remembered so that recomposition does not rebuild the component, and the event delegate is
    // already set before start can run.
    val component = remember {
        CommonUIComponentRegistry.getInstance().createComponent(
                arrayListOf(assetId),
                componentType,
                jsonPayload
        ).also {
            it.setEventDelegate(coreInteraction.eventDelegate())
        }
    }
    val fragment = remember {
        component.getFragment()
    }
    if (fragment != null) {
        val context = LocalContext.current
        // Keyed on the fragment, so notify and then start run once per fragment rather than on
        // every recomposition.
        LaunchedEffect(fragment) {
            coreInteraction.notifyLegacyFragment(fragment.javaClass)
            component.start(context)
        }
    }
}
