/*
 * Shows the support tab as a web page loaded from the app core's support URL. Screen builds a JSON
 * init payload, asks the component registry for a "webview" component, gives it the core
 * interaction's event delegate and keeps its fragment across recompositions. That fragment's
 * arguments feed an AndroidFragment of WebViewFragment. While the screen stays composed, a
 * launched effect copies asset ids from the asset state model into the analytics URL handler.
 */
package com.ixvetix.home.navigation.destination

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.fragment.compose.AndroidFragment
import com.ixvetix.common.logging.Log
import com.ixvetix.home.LocalCoreInteraction
import com.ixvetix.home.R
import com.ixvetix.home.WebViewFragment
import com.ixvetix.home.analytics.AnalyticsLoadingUrlHandler
import com.ixvetix.home.component.CommonUIComponentRegistry
import com.ixvetix.home.navigation.LocalAppCore
import com.ixvetix.home.util.IRUtils
import com.ixvetix.irobotui.util.StringResource
import kotlinx.serialization.Serializable
import org.json.JSONObject

@Serializable
data object SupportDestination : ScreenDestination() {

    override fun topBarTitle(): StringResource = StringResource.Id(R.string.support_tab_title)

    override fun screenUri(): String = "help"

    @Composable
    override fun topBarMenu(): Nothing? = null

    @Composable
    override fun Screen() {
        val coreInteraction = LocalCoreInteraction.current
        val supportUrl = LocalAppCore.current.supportUrl

        LocalAppCore.current.selectedNavTab

        // remember has no keys, so a later change to supportUrl or to the event delegate does not
        // rebuild the component.
        val webViewFragment = remember {
            val initData = JSONObject().apply {
                put("url", supportUrl)
                put("navigation_bar_hidden", false)
                put("profiling_type", "SUPPORT")
                put("supportFileUpload", true)
            }

            // When no asset is active, an empty string is passed as the only asset id.
            val webViewComponent =
                CommonUIComponentRegistry.getInstance().createComponent(arrayListOf(IRUtils.getCurrentActiveAssetId() ?: ""), "webview", initData.toString())

            Log.getGlobalLogger().d(LOG_TAG, "Tab support web has delegate: ${coreInteraction.eventDelegate()}")
            webViewComponent.setEventDelegate(coreInteraction.eventDelegate())
            webViewComponent.getFragment()
        }

        Log.getGlobalLogger().d(LOG_TAG, "Tab support web $webViewFragment")

        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
            // Without fragment arguments the whole screen stops here, including the asset tracking below
            val arguments = webViewFragment?.arguments ?: return
            // Only the arguments are reused here; AndroidFragment creates and hosts its own
            // WebViewFragment instance from them.
            AndroidFragment<WebViewFragment>(
                modifier = Modifier
                    .fillMaxSize()
                    .align(Alignment.Center),
                arguments = arguments,
            ) { fragment ->

            }
        }

        val core = LocalAppCore.current
        // Keyed on Unit, collection starts once per composition and is cancelled when Screen
        // leaves; each emission replaces the previous id list.
        LaunchedEffect(Unit) {
            core.assetStateModel.assets.collect { (_, assets) ->
                AnalyticsLoadingUrlHandler.assets = assets.map { it.id() }
            }
        }
    }
}

private const val LOG_TAG = "SupportDestination"
