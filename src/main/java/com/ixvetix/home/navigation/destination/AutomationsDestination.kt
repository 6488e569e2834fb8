/*
 * Declares a serializable singleton destination for the automations tab, titled from a string
 * resource. Screen builds navigation callbacks from the app core in composition and passes them,
 * with the asset state model, to AutomationsScreen. The screen then reaches robot details,
 * automation details, add-product and map review only through these lambdas.
 */
package com.ixvetix.home.navigation.destination

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.ixvetix.home.R
import com.ixvetix.home.navigation.LocalAppCore
import com.ixvetix.home.navigation.NavigationActionsImpl
import com.ixvetix.home.screens.AutomationsScreen
import com.ixvetix.irobotui.util.StringResource
import com.ixvetix.primeui.modules.robotdetails.screen.contracts.RobotDetailsParams
import kotlinx.serialization.Serializable

@Serializable
data object AutomationsDestination : ScreenDestination() {

    override fun topBarTitle(): StringResource.Id = StringResource.Id(R.string.automations_tab_title)

    override fun screenUri(): String = "automations"

    @Composable
    override fun topBarMenu(): Nothing? = null

    @Composable
    override fun Screen() {
        val appCore = LocalAppCore.current

        val assetStateModel = appCore.assetStateModel

        // Each callback is remembered on appCore, so it keeps its identity across recompositions.
        val onAssetClick = remember(appCore) {{ serialNumber: String ->
            appCore.navigationActions.robotDetails(RobotDetailsParams(serialNumber))
        }}

        val onAutomationClick = remember(appCore) {{ data: AutomationDetailsData ->
            appCore.navigationActions.automationDetails(data)
        }}

        val onAddNewProduct = remember(appCore) {{
            appCore.navigationActions.addNewProduct()
        }}

        // Precondition: navigationActions must be a NavigationActionsImpl at runtime, since open
        // is reached through a cast that throws ClassCastException for any other implementation.
        val onOpenDestination = remember(appCore) {{ dest: MapReviewDestination ->
            (appCore.navigationActions as NavigationActionsImpl).open(dest)
        }}

        AutomationsScreen(
            assetStateModel = assetStateModel,
            toProductDetails = onAssetClick,
            toAutomationDetails = onAutomationClick,
            onAddRobotClicked = onAddNewProduct,
            goToMapReview = onOpenDestination
        )
    }
}
