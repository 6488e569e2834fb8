/*
 * Handles a request to add an automation for the space at a fixed position. It reads that space's
 * map and status, asks checkCanEditSchedule whether schedules may be edited, and stops if not.
 * Otherwise it records the analytics event and then does one of two things: it opens the tutorial
 * sheet by writing the shared Compose states, or it navigates to new-automation details.
 */
package com.ixvetix.home.screens

import com.ixvetix.common.logging.Log
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

import com.ixvetix.home.analytics.AnalyticsRoutineBuilder
import com.ixvetix.home.automations.Automations
import com.ixvetix.home.navigation.destination.AutomationDetailsData
import com.ixvetix.primemodels.interactor.SpacesState

internal class AddNewAutomationAction(
    private val spaces: SpacesState,
    private val position: Int,
    private val viewModel: Automations,
    private val educationSpaceIndex: MutableIntState,
    private val showEducationSheet: MutableState<Boolean>,
    private val toAutomationDetails: (AutomationDetailsData) -> Unit,
    private val disabledFunctionalityFlow: DisabledFunctionalityFlow,
    private val toProductDetails: (String) -> Unit,
) {
    suspend operator fun invoke() {
        // Splits the entry at position into the map, whose assetId drives every later step, and
        // the status, whose id goes into the navigation data.
        val (map, status) = spaces.readySpacesAndMaps[position]
        val assetName = viewModel.assetName(map.assetId).value.orEmpty()
        val canEdit = checkCanEditSchedule(
            disabledFunctionalityFlow,
            toProductDetails,
            map.assetId,
            assetName
        )
        // When editing is refused, nothing is tracked, logged or shown, and no navigation happens.
        if (!canEdit) return
        AnalyticsRoutineBuilder.trackAddAutomations(map.assetId, true)
        val shouldShow = viewModel.shouldShowAutomationVacuumTutorial(map.assetId)
        log("AddNewAutomationAction: for asset ${map.assetId}, sku=${map.asset.sku}")

        if (shouldShow) {
            // Show the automation tutorial sheet before adding
            educationSpaceIndex.intValue = position
            showEducationSheet.value = true
        } else {
            toAutomationDetails.invoke(
                AutomationDetailsData.AddNew(
                    map.assetId,
                    status.id
                )
            )
        }
    }
}

// Logs under the tag of the screen this piece was split from.
private fun log(message: String) = Log.globalLogger.d("AutomationsScreen", message)
