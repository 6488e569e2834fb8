/*
 * Shows the onboarding screen: the composable finds an OnboardingsFlowProviding presenter,
 * initialises it with params on lifecycle start, signals stop on stop or disposal, then renders
 * its flow. A themed preview and a params-ignoring test mock accompany it.
 */
package com.ixvetix.primeui.modules.onboardingsflow.screen.ui

import androidx.annotation.VisibleForTesting
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.lifecycle.compose.LifecycleStartEffect

import com.ixvetix.home.screens.OnboardingFlow
import com.ixvetix.irobotui.ui.theme.OasisPreviewTheme
import com.ixvetix.primemodels.common.primelogger
import com.ixvetix.primeui.common.LifecycleStop
import com.ixvetix.primeui.common.LogScreen
import com.ixvetix.primeui.common.ParamInit
import com.ixvetix.primeui.common.localCurrentPresenter
import com.ixvetix.primeui.common.localPresenterResolver
import com.ixvetix.primeui.common.mocksMap
import com.ixvetix.primeui.modules.onboardingsflow.screen.contracts.OnboardingsFlowParams
import com.ixvetix.primeui.modules.onboardingsflow.screen.contracts.OnboardingsFlowProviding

@Composable
fun OnboardingsFlowView(params: OnboardingsFlowParams? = null) {
    // The presenter key comes from the params type itself, not from the passed value
    val key = OnboardingsFlowParams.toString()
    // Falls through the presenter already in composition locals, then the resolver by class and
    // key, then a registered mock; with none, composition throws.
    val vm =
        localCurrentPresenter.current as? OnboardingsFlowProviding
            ?: localPresenterResolver.current?.resolve(OnboardingsFlowProviding::class, key)
            ?: (mocksMap[OnboardingsFlowProviding::class] as? OnboardingsFlowProviding)
            ?: error("No presenter for ${OnboardingsFlowProviding::class} with key=$key")

    // Keyed on presenter identity and params, so a new presenter or params value disposes the old
    // effect and runs init again.
    LifecycleStartEffect(System.identityHashCode(vm), params) {
        // Params is nullable here, so the cast widens the type; erased generics mean it only
        // checks that vm is a ParamInit.
        @Suppress("UNCHECKED_CAST")
        (vm as? ParamInit<OnboardingsFlowParams?>)?.initOnce(params)
        primelogger?.d("[Presenter]", "Presenter ${OnboardingsFlowProviding::class.simpleName} init, params: $params".take(300))
        onStopOrDispose {
            (vm as? LifecycleStop)?.onStop()
        }
    }

    LogScreen("OnboardingsFlowView compose, vm: $vm")
    vm.flow.Render()
}

/**
 * No params are passed, so the preview needs a presenter from the locals or mocks map.
 */
@PreviewLightDark
@Composable
fun SampleOnboardingsFlowPreview() {
    OasisPreviewTheme {
        OnboardingsFlowView()
    }
}

/** Optional: Preview data */
@VisibleForTesting
fun getOnboardingsFlowMock(): OnboardingsFlowProviding = object : OnboardingsFlowProviding {
    override val flow: OnboardingFlow = OnboardingFlow()

    override fun initOnce(params: OnboardingsFlowParams) = Unit
}
