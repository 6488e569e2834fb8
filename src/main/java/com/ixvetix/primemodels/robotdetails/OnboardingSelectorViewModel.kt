/*
 * Backs the onboarding selector screen. initOnce starts a fetch for the given asset and copies
 * each viewData emission from the asset provider into state. onBack emits false on the shared
 * selector flag. The two select actions open product basics for the current robot with different
 * boolean flags. The select actions do nothing until viewData holds a robot.
 */
package com.ixvetix.primemodels.robotdetails

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope

import com.ixvetix.home.data.getSkuType
import com.ixvetix.home.data.onboardingForMini
import com.ixvetix.home.navigation.NavigationActions
import com.ixvetix.primemodels.common.primelogger
import com.ixvetix.primemodels.common.scope.AssistedVmFactory
import com.ixvetix.primemodels.common.scope.ScreenViewModel
import com.ixvetix.primemodels.dataproviders.AssetDataProvider
import com.ixvetix.primemodels.robotdetails.shared.SharedOnboardingSelectorState
import com.ixvetix.primeui.modules.robotdetails.components.onboardingselector.contracts.OnboardingSelectorParams
import com.ixvetix.primeui.modules.robotdetails.components.onboardingselector.contracts.OnboardingSelectorProviding
import com.ixvetix.primeui.modules.robotdetails.components.onboardingselector.contracts.OnboardingSelectorUiState

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * The SavedStateHandle comes from the assisted Factory when the view model is created; the other
 * dependencies come from injection.
 */
class OnboardingSelectorViewModel @AssistedInject constructor(
    @Assisted private val handle: SavedStateHandle,
    private val sharedSelectorState: SharedOnboardingSelectorState,
    private val assetData: AssetDataProvider,
    private val navigation: NavigationActions
) : ScreenViewModel(), OnboardingSelectorProviding {

    @AssistedFactory
    interface Factory : AssistedVmFactory<OnboardingSelectorViewModel>

    /**
     * Used only as a suffix of the log tag, so output from separate instances can be told apart.
     */
    private val id = System.identityHashCode(this)
    private val _state = MutableStateFlow(OnboardingSelectorUiState())
    override val state: StateFlow<OnboardingSelectorUiState> = _state

    /**
     * Kept so that calling initOnce again cancels the previous collector instead of adding a
     * second one.
     */
    private var viewDataJob: Job? = null

    /**
     * Null params start neither a fetch nor a collection. Collection runs in viewModelScope, so it
     * ends when the view model is cleared.
     */
    override fun initOnce(params: OnboardingSelectorParams?) {
        params?.apply {
            assetData.fetch(assetId)
            viewDataJob?.cancel()
            viewDataJob = viewModelScope.launch {

                // Each emission replaces the whole state. A robot gives its name and false, with a
                // null name becoming an empty string; null gives an empty name and true.
                assetData.viewData.collect {
                    _state.value =
                        OnboardingSelectorUiState(it?.name() ?: "", it == null)
                }
            }
        }
    }

    override fun onBack() {
        // emit suspends, so it runs in a coroutine in viewModelScope.
        viewModelScope.launch {
            sharedSelectorState.showSelector.emit(false)
        }
    }

    override fun onSelectVacuum() {
        // Returns without navigating if no robot data has arrived yet.
        val robot = assetData.viewData.value ?: return

        // Passes false for all three boolean flags; the trailing lambda is empty.
        navigation.showProductBasics(
            robot.id(),
            robot.name().orEmpty(),
            robot.getSkuType(),
            false,
            false,
            false,
            null,
            isMiniOnboarding = robot.onboardingForMini()
        ) {

        }
    }

    /**
     * Same call as onSelectVacuum, except that the first two boolean flags are true.
     */
    override fun onSelectMop() {
        val robot = assetData.viewData.value ?: return
        navigation.showProductBasics(
            robot.id(),
            robot.name().orEmpty(),
            robot.getSkuType(),
            true,
            true,
            false,
            null,
            isMiniOnboarding = robot.onboardingForMini()
        ) {

        }
    }

    /**
     * Logs nothing when primelogger is null; null text is logged as an empty string.
     */
    private fun log(text: String?) {
        primelogger?.d("OnboardingSelectorViewModel-$id", text.orEmpty())
    }
}
