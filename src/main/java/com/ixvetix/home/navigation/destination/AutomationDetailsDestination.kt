/*
 * Declares a serializable navigation destination that carries AutomationDetailsData and shows the
 * automation details screen without a top bar. Its Screen reads the app core and context from
 * composition locals. It gets a view model for this input and sends back navigation to the
 * automations list.
 */
package com.ixvetix.home.navigation.destination

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import com.ixvetix.home.automationdetails.AutomationDetailsProviding
import com.ixvetix.home.automationdetails.AutomationDetailsScreen
import com.ixvetix.home.automationdetails.AutomationDetailsViewModel
import com.ixvetix.home.navigation.LocalAppCore
import com.ixvetix.irobotui.util.StringResource
import kotlinx.serialization.Serializable

@Serializable
data class AutomationDetailsDestination(val input: AutomationDetailsData) : ScreenDestination() {

    override fun topBarTitle(): StringResource.None = StringResource.None

    override fun screenUri(): String = "automationDetails"

    override fun hasTopBar(): Boolean = false

    override fun drawUnderSystemBar(): Boolean = false

    @Composable
    override fun topBarMenu(): Nothing? = null

    @Composable
    override fun Screen() {
        val appCore = LocalAppCore.current

        val appCtx = LocalContext.current
        // Keying on input.toString() gives each distinct input its own view model in the store.
        // The factory lambda runs only when no view model exists yet for that key.
        val viewModel: AutomationDetailsProviding = viewModel<AutomationDetailsViewModel>(
            key = input.toString()
        ) {
            AutomationDetailsViewModel(input, appCtx)
        }

        // Remembering on appCore keeps the same lambda instance across recompositions until a
        // different app core is provided.
        val onBack = remember(appCore) {{
            appCore.navigationActions.automations()
        }}

        AutomationDetailsScreen(
            initData = input,
            viewModel = viewModel,
            toAutiomations = onBack
        )
    }
}
