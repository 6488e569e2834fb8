/*
 * View model behind the onboarding flow screen, built through Dagger assisted injection.
 * OnboardingsFlowHandle is injected, and a SavedStateHandle is supplied when the instance is
 * created. initOnce only logs the params, and flow reads through to the handle on every access.
 */
package com.ixvetix.primemodels.onboardingsflow

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.ixvetix.home.screens.OnboardingFlow
import com.ixvetix.primemodels.common.primelogger
import com.ixvetix.primemodels.common.scope.AssistedVmFactory
import com.ixvetix.primemodels.common.scope.ScreenViewModel
import com.ixvetix.primeui.modules.onboardingsflow.screen.contracts.HasOnboardingsFlow
import com.ixvetix.primeui.modules.onboardingsflow.screen.contracts.OnboardingsFlowParams
import com.ixvetix.primeui.modules.onboardingsflow.screen.contracts.OnboardingsFlowProviding
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.launch

class  OnboardingsFlowViewModel @AssistedInject constructor(
    private val onboardingsFlowHandle: OnboardingsFlowHandle,
    @param:Assisted private val handle: SavedStateHandle
) : ScreenViewModel(), OnboardingsFlowProviding, HasOnboardingsFlow {

    /**
     * Dagger generates this factory; its creation method comes from AssistedVmFactory and fills
     * the assisted SavedStateHandle.
     */
    @AssistedFactory
    interface Factory : AssistedVmFactory<OnboardingsFlowViewModel>

    /**
     * Identity hash of this instance, used only to tell instances apart in log lines.
     */
    private val id: Int = System.identityHashCode(this)

    override fun initOnce(params: OnboardingsFlowParams) {
        viewModelScope.launch {
            log("Init OnboardingsFlowViewModel($id) with params $params")
        }
    }

    /**
     * Getter with no backing field, so each read returns what the handle holds at that moment.
     */
    override val flow: OnboardingFlow get() = onboardingsFlowHandle.flow
}

/**
 * Nothing is logged when primelogger is null.
 */
private fun log(msg: String) = primelogger?.d("OnboardingsFlowViewModel", msg)
