/*
 * Describes the robot health screen as a serializable navigation destination for one asset, drawn
 * under the system bar without a top bar. Screen reads the app core from the composition, gets a
 * per-asset aggregate model and hands it to the health screen, routing shop, web and back actions
 * through the core's navigation actions and controller.
 */
package com.ixvetix.home.navigation.destination

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel

import com.ixvetix.data.foundation.util.JsonUtil
import com.ixvetix.home.datarepository.RobotHealthRepositoryImpl
import com.ixvetix.home.navigation.LocalAppCore
import com.ixvetix.home.robothealth.RobotHealthAggregateModel
import com.ixvetix.home.screens.RobotHealthScreen
import com.ixvetix.irobotui.util.StringResource

import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString

@Serializable
data class RobotHealthDestination(val assetId: String) : ScreenDestination() {
    /**
     * Every asset returns the same route, since assetId is not part of it.
     */
    override fun screenUri(): String = "robotHealth"

    override fun drawUnderSystemBar(): Boolean = true

    override fun hasTopBar(): Boolean = false

    override fun topBarTitle(): StringResource.None = StringResource.None

    @Composable
    override fun topBarMenu(): Nothing? = null

    @Composable
    override fun Screen() {
        val core = LocalAppCore.current

        // The serialized destination keys the view model, so each asset gets its own instance.
        val aggregate = viewModel<RobotHealthAggregateModel>(
            key = JsonUtil.encode.encodeToString(this)
        ) {
            // This factory runs only when no model is stored under the key yet, so one repository
            // is created per key.
            RobotHealthAggregateModel(
                assetId = assetId,
                robotHealthRepository = RobotHealthRepositoryImpl()
            )
        }
        // Web and cleaning-guide links both open in-app rather than in an external browser, tagged
        // with this asset.
        RobotHealthScreen(
            assetId = assetId,
            robotHealthAggregateModel = aggregate,
            onShopClick = {
                core.navigationActions.storeTab()
            },
            onWebView = { url ->
                core.navigationActions.webUrl(
                    url = url,
                    externalBrowser = false,
                    assetId = assetId
                )
            },
            onHowToCleanClick = { guideUrl ->
                core.navigationActions.webUrl(
                    url = guideUrl,
                    externalBrowser = false,
                    assetId = assetId
                )
            },
            goBack = {
                core.navController.popBackStack()
            }
        )
    }
}
