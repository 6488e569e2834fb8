/*
 * Opens the schedule editor only when the schedule's map name is Ready and checkCanEditSchedule
 * returns true. The edit data holds the asset id, the schedule's map id and the schedule id.
 */
package com.ixvetix.home.screens

import androidx.compose.runtime.State
import com.ixvetix.data.maps.datamodels.automations.ScheduleData
import com.ixvetix.home.automations.ScheduleLocationUiState
import com.ixvetix.home.automations.ScheduleMapName
import com.ixvetix.home.automations.ScheduleUiState
import com.ixvetix.home.navigation.destination.AutomationDetailsData

internal suspend fun ScheduleUiState.toAutomationDetailsIfEditable(
    toAutomationDetails: (AutomationDetailsData) -> Unit,
    schedule: ScheduleData,
    locationState: State<ScheduleLocationUiState>,
    disabledFunctionalityFlow: DisabledFunctionalityFlow,
    toProductDetails: (String) -> Unit,
) {
    // Because && short-circuits, checkCanEditSchedule, which is given toProductDetails, runs only
    // once the map is Ready.
    if (locationState.value.map is ScheduleMapName.Ready &&
        checkCanEditSchedule(disabledFunctionalityFlow, toProductDetails, assetId, assetName)
    ) {
        toAutomationDetails(
            AutomationDetailsData.Edit(
                assetId,
                schedule.mapId.orEmpty(),
                schedule.scheduleId,
            ),
        )
    }
}
