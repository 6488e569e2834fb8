/*
 * Presenter contract for the automations routine builder, set up through ParamInit with optional
 * AutomationsRoutineBuilderParams and resolved by AutomationsRBPresenterProvider. It exposes the
 * asset name, SKU, map name and routine map data (wrapped in a Result) as StateFlows, along with a
 * can-start flag and a suspend observeCanStart for an asset.
 */
package com.ixvetix.home.automationdetails

import androidx.compose.runtime.MutableState
import com.ixvetix.data.maps.datamodels.mission.SkuType
import com.ixvetix.home.data.SettingsRecommendationType
import com.ixvetix.home.routinebuilder.RoutineMapData
import com.ixvetix.primemodels.dataproviders.AvailablePreferencesDataProvider
import com.ixvetix.primemodels.dialogs.QuickRoutinesDialogFlow
import com.ixvetix.primeui.common.ParamInit
import kotlinx.coroutines.flow.StateFlow

internal interface AutomationsRoutineBuilder :
    ParamInit<AutomationsRoutineBuilderParams?> {
    val assetName: StateFlow<String?>
    val assetSkuType: StateFlow<SkuType?>
    val routineMapDataValue: StateFlow<Result<RoutineMapData>?>
    val availablePreferencesDataProvider: AvailablePreferencesDataProvider
    val mapName: StateFlow<String?>
    val quickRoutinesDialogFlow: QuickRoutinesDialogFlow
    val canStartState: StateFlow<Boolean>
    suspend fun observeCanStart(assetId: String)
    /**
     * Each SettingsRecommendationType has its own viewed flag, exposed as Compose state and
     * changed through markSettingsRecommendationViewed.
     */
    fun settingsRecommendationsViewedState(type: SettingsRecommendationType): MutableState<Boolean>
    fun markSettingsRecommendationViewed(value: Boolean, type: SettingsRecommendationType)
}
