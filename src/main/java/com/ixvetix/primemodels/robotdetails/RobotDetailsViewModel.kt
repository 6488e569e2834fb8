/*
 * Holds the robot details screen state by merging the asset data provider's view data with a local
 * MutableStateFlow into one StateFlow. initOnce starts the asset fetch and mirrors the shared
 * onboarding selector flag into the local state. openDevMenu reads the current asset id and
 * navigates to the developer menu with it.
 */
package com.ixvetix.primemodels.robotdetails

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.ixvetix.home.navigation.NavigationActions
import com.ixvetix.primemodels.common.scope.AssistedVmFactory
import com.ixvetix.primemodels.common.scope.ScreenViewModel
import com.ixvetix.primemodels.dataproviders.AssetDataProvider
import com.ixvetix.primemodels.robotdetails.shared.SharedOnboardingSelectorState
import com.ixvetix.primeui.modules.robotdetails.screen.contracts.RobotDetailsParams
import com.ixvetix.primeui.modules.robotdetails.screen.contracts.RobotDetailsProviding
import com.ixvetix.primeui.modules.robotdetails.screen.contracts.RobotDetailsUiState
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class RobotDetailsViewModel @AssistedInject constructor(
    @Assisted private val handle: SavedStateHandle,
    private val sharedSelectorState: SharedOnboardingSelectorState,
    private val assetData: AssetDataProvider,
    private val navigation: NavigationActions,
) : ScreenViewModel(), RobotDetailsProviding {

    /**
     * Carries the fields set inside this view model; its isLoading and robotName are always
     * replaced by the combine below.
     */
    internal val localState = MutableStateFlow(RobotDetailsUiState(isLoading = true))

    /**
     * While viewData is null the state shows isLoading true and a null robotName; once data
     * arrives, isLoading turns false and robotName comes from viewData.name().
     */
    override val state: StateFlow<RobotDetailsUiState> = combine(
        assetData.viewData,
        localState
    ) { viewData, localState ->
        localState.copy(
            isLoading = viewData == null,
            robotName = viewData?.name(),
        )
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), RobotDetailsUiState(isLoading = true))

    /**
     * A null params or a null assetId skips the fetch, leaving the screen loading until view data
     * appears.
     */
    override fun initOnce(params: RobotDetailsParams?) {
        params?.assetId?.let { assetData.fetch(it) }
        // The collector runs until viewModelScope is cancelled, and every call to initOnce adds
        // one more collector.
        viewModelScope.launch { sharedSelectorState.showSelector.collect { localState.update { state -> state.copy(showOnboardingSelector = it) } }}
    }

    override fun openDevMenu() {
        viewModelScope.launch {
            // Only the first emitted asset id is used; when it is null, or the flow ends without a
            // value, no navigation happens.
            assetData.assetIdState.firstOrNull()?.let {
                navigation.developerMenu(it)
            }
        }
    }

    /**
     * Dagger generates this factory, and SavedStateHandle is the only argument the caller
     * supplies.
     */
    @AssistedFactory
    internal interface Factory : AssistedVmFactory<RobotDetailsViewModel>
}
