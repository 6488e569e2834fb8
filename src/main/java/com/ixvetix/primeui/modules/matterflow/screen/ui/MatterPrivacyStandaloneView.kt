/*
 * Shows the Matter privacy screen using a presenter that implements MatterPrivacyProviding. The
 * presenter is started with default params while the screen is started. Its sharing and changed
 * flags feed MatterPrivacyView, and the switch and save button call back into it.
 */
package com.ixvetix.primeui.modules.matterflow.screen.ui

import androidx.compose.runtime.Composable
import androidx.lifecycle.compose.LifecycleStartEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.ixvetix.primemodels.common.primelogger
import com.ixvetix.primeui.common.LifecycleStop
import com.ixvetix.primeui.common.LocalCurrentPresenter
import com.ixvetix.primeui.common.LocalPresenterResolver
import com.ixvetix.primeui.common.LogScreen
import com.ixvetix.primeui.common.ParamInit
import com.ixvetix.primeui.common.mocksMap
import com.ixvetix.primeui.modules.matterflow.screen.contracts.MatterPrivacyParams
import com.ixvetix.primeui.modules.matterflow.screen.contracts.MatterPrivacyProviding

/**
 * Standalone Matter privacy screen.
 *
 * Bridges the feature presenter (resolved from [LocalCurrentPresenter], then [LocalPresenterResolver], then
 * [mocksMap]) with [MatterPrivacyView].
 */
@Composable
fun MatterPrivacyStandaloneView(onExitFlow: () -> Unit = {}) {
    // Rebuilt on every recomposition; because it keys the effect below, the effect restarts only
    // when it is unequal to the previous value.
    val params = MatterPrivacyParams()
    // The current presenter is used first, then the resolver with a null key, then the mock map;
    // if all yield null, error throws and composition fails.
    val vm = LocalCurrentPresenter.current as? MatterPrivacyProviding
        ?: LocalPresenterResolver.current?.resolve(MatterPrivacyProviding::class, null)
        ?: mocksMap[MatterPrivacyProviding::class] as? MatterPrivacyProviding
        ?: error("No presenter for ${MatterPrivacyProviding::class} with key=null")

    // Initialise the presenter with its params on start and notify it on stop.
    LifecycleStartEffect(System.identityHashCode(vm), params) {
        (vm as? ParamInit<Any?>)?.initOnce(params)
        primelogger?.d(
            "[Presenter]",
            "Presenter ${MatterPrivacyProviding::class.simpleName} init, params: $params".take(300),
        )
        // Runs on stop, on leaving composition or on a key change, so onStop can follow each
        // initOnce.
        onStopOrDispose {
            (vm as? LifecycleStop)?.onStop()
        }
    }

    LogScreen("MatterPrivacyStandaloneView compose, vm: $vm")
    val isSharingAllowed = vm.isSharingAllowed.collectAsStateWithLifecycle()
    // isChanged enables the save button.
    val isChanged = vm.isChanged.collectAsStateWithLifecycle()

    MatterPrivacyView(
        isSharingAllowed = isSharingAllowed.value,
        onCheckedChanged = { vm.onCheckedChanged(it) },
        isButtonEnabled = isChanged.value,
        onButtonPressed = { vm.saveSharingPreference() },
        onBackPressed  = onExitFlow,
    )
}
