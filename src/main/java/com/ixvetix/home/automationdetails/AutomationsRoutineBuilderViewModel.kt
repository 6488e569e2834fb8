/*
 * Backs the routine-builder screen for one map and one asset. initOnce stores the asset id and
 * asks each data provider to fetch, and the screen then reads their flows through the exposed
 * properties. The start permission mirrors the mission repository only while observeCanStart is
 * running. Settings-recommendation state is read and written through the onboarding interactor,
 * keyed by the stored asset id, so those calls depend on initOnce having run first.
 */
package com.ixvetix.home.automationdetails

import androidx.compose.runtime.MutableState
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope

import com.ixvetix.data.maps.datamodels.mission.SkuType
import com.ixvetix.home.data.SettingsRecommendationType
import com.ixvetix.home.datarepository.MissionRepository
import com.ixvetix.home.datarepository.OnboardingInteractor
import com.ixvetix.home.routinebuilder.RoutineMapData
import com.ixvetix.primemodels.common.scope.AssistedVmFactory
import com.ixvetix.primemodels.common.scope.ScreenViewModel
import com.ixvetix.primemodels.dataproviders.AssetDataProvider
import com.ixvetix.primemodels.dataproviders.AvailablePreferencesDataProvider
import com.ixvetix.primemodels.dataproviders.MapDataProvider
import com.ixvetix.primemodels.dataproviders.RoutineMapDataProvider
import com.ixvetix.primemodels.dialogs.QuickRoutinesDialogFlow

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.stateIn
import com.ixvetix.common.logging.Log

class AutomationsRoutineBuilderViewModel @AssistedInject constructor(
    private val onboardingInteractor: OnboardingInteractor,
    private val missionRepository: MissionRepository,
    @Assisted private val handle: SavedStateHandle,
    // Data Providers
    private val assetDataProvider: AssetDataProvider,
    private val mapDataProvider: MapDataProvider,
    private val routineMapDataProvider: RoutineMapDataProvider,
    override val availablePreferencesDataProvider: AvailablePreferencesDataProvider,
    // Dialog related delegates
    override val quickRoutinesDialogFlow: QuickRoutinesDialogFlow,
) : ScreenViewModel(), AutomationsRoutineBuilder {

    /**
     * Set by initOnce and null until then, a case the settings-recommendation methods detect and
     * log.
     */
    private val assetId = MutableStateFlow<String?>(null)

    /**
     * Null metadata and failed results are dropped, so the value stays null or keeps the last
     * name. The upstream stays active for 5 seconds after the last collector leaves.
     */
    override val mapName = mapDataProvider.metadataFlow.mapNotNull { it?.getOrNull()?.name }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    override val routineMapDataValue: StateFlow<Result<RoutineMapData>?> =
        routineMapDataProvider.routineMapData

    override val assetName = assetDataProvider.assetName
    override val assetSkuType = assetDataProvider.assetSkuType

    /**
     * Starts as true, so starting is allowed until the repository's first emission.
     */
    private val _canStartState = MutableStateFlow(true)
    override val canStartState: StateFlow<Boolean> = _canStartState
    /**
     * Uses the id passed in, not the stored one. It suspends for as long as the repository flow
     * runs, so the caller's coroutine decides how long canStartState tracks it.
     */
    override suspend fun observeCanStart(assetId: String) {
        missionRepository.observeCanStartMission(assetId).collectLatest { _canStartState.value = it }
    }

    /**
     * If no asset id is stored yet, the lookup goes ahead with an empty id and a debug line is
     * logged; markSettingsRecommendationViewed below does the same.
     */
    override fun settingsRecommendationsViewedState(type: SettingsRecommendationType): MutableState<Boolean> =
        onboardingInteractor.settingsRecommendationsViewedState(
            type,
            assetId.value ?: "".also { log("settingsRecommendationsViewedState: assetId is null, using empty string") },
        )

    override fun markSettingsRecommendationViewed(value: Boolean, type: SettingsRecommendationType) = onboardingInteractor.markSettingsRecommendationViewed(
        value,
        type,
        assetId.value ?: "".also { log("markSettingsRecommendationViewed: assetId is null, using empty string") },
    )

    /**
     * A null argument leaves every provider unfetched and the asset id null.
     */
    override fun initOnce(argument: AutomationsRoutineBuilderParams?) {
        argument?.let { params ->
            assetId.value = params.assetId

            mapDataProvider.fetch(params.mapId)
            assetDataProvider.fetch(params.assetId)
            routineMapDataProvider.fetch()
            availablePreferencesDataProvider.fetch(true)
        }
    }

    @AssistedFactory
    interface Factory : AssistedVmFactory<AutomationsRoutineBuilderViewModel>
}

/**
 * Writes debug logs under a fixed tag; the settings-recommendation fallbacks use it.
 */
internal fun log(msg: String) = Log.globalLogger.d("AutomationBuilderViewModel", msg)
