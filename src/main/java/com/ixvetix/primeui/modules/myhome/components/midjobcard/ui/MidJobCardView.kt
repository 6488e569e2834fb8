/*
 * Shows a job card: a map with mission status at the top and mission controls at the bottom, all
 * driven by one set of params. The view looks up its presenter, starts it with the params when the
 * lifecycle starts, stops it on stop or dispose, and collects its state while the lifecycle is
 * active. A fixed-state mock presenter and a preview sit alongside.
 */
package com.ixvetix.primeui.modules.myhome.components.midjobcard.ui

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.lifecycle.compose.LifecycleStartEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.ixvetix.irobotui.components.spaceoverviewcard.MapCard
import com.ixvetix.irobotui.ui.theme.OasisPreviewTheme
import com.ixvetix.primemodels.common.primelogger
import com.ixvetix.primeui.common.LifecycleStop
import com.ixvetix.primeui.common.LogScreen
import com.ixvetix.primeui.common.ParamInit
import com.ixvetix.primeui.common.localCurrentPresenter
import com.ixvetix.primeui.common.localPresenterResolver
import com.ixvetix.primeui.common.mocksMap
import com.ixvetix.primeui.modules.common.components.midjobmap.contracts.MidJobMapParams
import com.ixvetix.primeui.modules.common.components.midjobmap.ui.MidJobMapView
import com.ixvetix.primeui.modules.common.components.midmissioncontrols.contracts.MidMissionControlsParams
import com.ixvetix.primeui.modules.common.components.midmissioncontrols.ui.MidMissionControlsView
import com.ixvetix.primeui.modules.common.components.midmissionstatus.contracts.MidMissionStatusParams
import com.ixvetix.primeui.modules.common.components.midmissionstatus.ui.MidMissionStatusView
import com.ixvetix.primeui.modules.myhome.components.midjobcard.contracts.MidJobCardParams
import com.ixvetix.primeui.modules.myhome.components.midjobcard.contracts.MidJobCardProviding
import com.ixvetix.primeui.modules.myhome.components.midjobcard.contracts.MidJobCardUiState

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * When params is null, every child view gets null params and the presenter lookup uses a null key.
 */
@Composable
fun MidJobCardView(
    modifier: Modifier = Modifier,
    params: MidJobCardParams? = null,
    maxHeight: Dp? = null
) {
    // The assetId is the key passed to the resolver, so each asset can get its own presenter
    // instance.
    val compositionKey = params?.assetId

    // Presenter lookup: current presenter, then resolver, then registered mocks.
    val vm: MidJobCardProviding = (localCurrentPresenter.current as? MidJobCardProviding)
        ?: localPresenterResolver.current?.resolve(MidJobCardProviding::class, compositionKey)
        ?: (mocksMap[MidJobCardProviding::class] as? MidJobCardProviding)
        ?: error("No presenter for ${MidJobCardProviding::class} with key=$compositionKey")

    // Keyed on the presenter's identity and on params. If either changes, the old presenter's
    // onStop runs before the new one is initialized.
    LifecycleStartEffect(System.identityHashCode(vm), params) {
        // Generic type arguments are erased, so this cast cannot be checked at runtime. A
        // presenter that does not implement ParamInit is simply not initialized.
        @Suppress("UNCHECKED_CAST")
        (vm as? ParamInit<MidJobCardParams?>)?.initOnce(params)
        // The message is cut to 300 characters so that large params do not flood the log. Nothing
        // is logged when primelogger is null.
        primelogger?.d(
            "[Presenter]",
            "Presenter ${MidJobCardProviding::class.simpleName} init, params: $params".take(300)
        )
        // Runs when the lifecycle stops, when the effect keys change, or when the view leaves
        // composition.
        onStopOrDispose {
            (vm as? LifecycleStop)?.onStop()
        }
    }

    LogScreen("MidJobCardView compose, vm: $vm")
    val state by vm.state.collectAsStateWithLifecycle()
    
    // Modifier.align is a BoxScope function, so the children are layered: the map fills the card
    // and the other two views overlay its top and bottom edges.
    MapCard(
        modifier = modifier.blockBringIntoView(true),
        maxHeight = maxHeight,
    ) {
        // Each child gets only the fields it needs, all taken from the same params.
        MidJobMapView(
            modifier = Modifier.fillMaxSize(),
            params = params?.let { MidJobMapParams(it.assetId, it.mapId, it.mapVersion) }
        )

        MidMissionStatusView(
            modifier = Modifier.align(Alignment.TopCenter),
            params = params?.let { MidMissionStatusParams(it.assetId) }
        )

        MidMissionControlsView(
            modifier = Modifier.align(Alignment.BottomCenter),
            params = params?.let { MidMissionControlsParams(it.assetId) }
        )
    }
}

/**
 * The state is built once from the mock UI state and never changes, and initOnce ignores its
 * params.
 */
fun getMidJobCardMock(): MidJobCardProviding {
    return object : MidJobCardProviding {
        override val state: StateFlow<MidJobCardUiState> = MutableStateFlow(
            MidJobCardUiState.mock()
        ).asStateFlow()

        override fun initOnce(params: MidJobCardParams?) {
        }
    }
}

/**
 * Called without params, so the presenter is looked up with a null key.
 */
@Preview(heightDp = 600)
@Composable
fun SampleMidJobCardPreview() {
    OasisPreviewTheme {
        MidJobCardView()
    }
}
