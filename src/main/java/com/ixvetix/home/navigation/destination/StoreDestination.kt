/*
 * Shows the store tab as an embedded web page. It packs the store URL from the app core into a
 * JSON config and creates a "webview" component once, wired to the core's event delegate. That
 * component's fragment arguments are then passed to an AndroidFragment. An effect keeps the
 * analytics handler's asset id list in step with the asset state model.
 */
package com.ixvetix.home.navigation.destination

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.fragment.compose.AndroidFragment
import androidx.fragment.compose.rememberFragmentState

import com.ixvetix.home.LocalCoreInteraction
import com.ixvetix.home.R
import com.ixvetix.home.WebViewFragment
import com.ixvetix.home.component.CommonUIComponentRegistry
import com.ixvetix.home.analytics.AnalyticsLoadingUrlHandler
import com.ixvetix.home.navigation.LocalAppCore
import com.ixvetix.home.util.IRUtils
import com.ixvetix.irobotui.util.StringResource

import kotlinx.serialization.Serializable

import org.json.JSONObject

@Serializable
object StoreDestination : ScreenDestination() {
    override fun screenUri(): String = "irobotStore"

    override fun topBarTitle(): StringResource.Id {
        return StringResource.Id(R.string.store_tab_title)
    }

    @Composable
    override fun topBarMenu(): Nothing? {
        return null
    }

    @Composable
    override fun Screen() {
        val coreInteraction = LocalCoreInteraction.current
        val appCore = LocalAppCore.current
        val storeUrl = appCore.storeUrl
        val selectedNavTab = appCore.selectedNavTab

        // Configuration handed to the webview component as its JSON argument.
        val json = remember {
            JSONObject().apply {
                put("url", storeUrl)
                put("navigation_bar_hidden", false)
                put("profiling_type", "STORE")
            }.toString()
        }

        // Because remember has no keys, the URL and delegate seen on the first composition are
        // used for as long as this call stays in the composition.
        val component = remember {
            CommonUIComponentRegistry.getInstance()
                .createComponent(arrayListOf(IRUtils.getCurrentActiveAssetId() ?: ""), "webview", json)
                .also {
                    it.setEventDelegate(coreInteraction.eventDelegate())
                }
        }

        // If the component has no fragment, or its fragment has no arguments, Screen returns
        // early, so nothing is shown and the effect below never starts.
        val arguments = remember { component.getFragment() }?.arguments ?: return
        val fragmentState = rememberFragmentState()
        AndroidFragment<WebViewFragment>(modifier = Modifier, fragmentState = fragmentState, arguments = arguments) {  }

        LaunchedEffect(Unit) {
            // Each emission is destructured, its first part ignored, and the asset ids it carries
            // replace the previous list.
            appCore.assetStateModel.assets.collect { (_, assets) ->
                AnalyticsLoadingUrlHandler.assets = assets.map { it.id() }
            }
        }
    }
}
