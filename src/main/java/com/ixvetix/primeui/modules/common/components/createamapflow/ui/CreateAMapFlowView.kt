/*
 * Shows the create-a-map flow in Compose. It finds a presenter implementing
 * CreateAMapFlowProviding, collects its state, and shows one of three phases: an asset-picking
 * bottom sheet, a map-limit alert dialog, or the map-creation screen flow. The presenter is looked
 * up in the current-presenter local first, then in the resolver keyed by the params' string form,
 * then in the mocks map, and an error is thrown if none is found. Each close callback in the view
 * calls onAssetSelected(null) before onClose, except the finish callback, which calls onClose and
 * then resetMapping. A mock presenter with fixed ready states backs the preview.
 */
package com.ixvetix.primeui.modules.common.components.createamapflow.ui

import android.annotation.SuppressLint
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.LifecycleStartEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.ixvetix.home.screens.enums.StartState
import com.ixvetix.home.screens.util.MapStatus
import com.ixvetix.home.sharedresources.R
import com.ixvetix.home.spaceoverview.AssetUiState
import com.ixvetix.home.spaceoverview.MapUiState
import com.ixvetix.irobotui.elements.buttons.ButtonVariant
import com.ixvetix.irobotui.elements.buttons.StyledButton
import com.ixvetix.irobotui.elements.colors.localColorScheme
import com.ixvetix.irobotui.elements.text.StyledText
import com.ixvetix.irobotui.ui.theme.OasisPreviewTheme
import com.ixvetix.irobotui.util.StringResource
import com.ixvetix.irobotui.util.text
import com.ixvetix.primemodels.common.primelogger
import com.ixvetix.primemodels.common.statusresolver.MapCreationReadiness
import com.ixvetix.primeui.common.LifecycleStop
import com.ixvetix.primeui.common.LogScreen
import com.ixvetix.primeui.common.ParamInit
import com.ixvetix.primeui.common.localCurrentPresenter
import com.ixvetix.primeui.common.localPresenterResolver
import com.ixvetix.primeui.common.mocksMap
import com.ixvetix.primeui.modules.common.components.createamapflow.contracts.CreateAMapFlowParams
import com.ixvetix.primeui.modules.common.components.createamapflow.contracts.CreateAMapFlowProviding
import com.ixvetix.primeui.modules.common.components.createamapflow.contracts.CreateAMapFlowUiState
import com.ixvetix.primeui.modules.common.components.createamapflow.contracts.CreateMapPhase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * primelogger is nullable, so logging is skipped when no logger is set.
 */
private fun log(msg: String) = primelogger?.d("CreateAMapFlowView", msg)

/**
 * This is a reassignable top-level var, so assigning another lambda changes what the
 * SelectingAsset phase draws for every caller.
 */
var SelectAssetBottomSheetComposable: @Composable BoxScope.(SelectAssetBottomSheetParams) -> Unit =
    { params -> SelectAssetBottomSheet(params) }

/**
 * Reassigning this var changes what the RunningFlow phase renders.
 */
var CreateMapScreenFlowComposable: @Composable (CreateMapScreenFlowParams) -> Unit =
    { params -> CreateMapScreenFlow(params) }

@Composable
fun CreateAMapFlowView(
    params: CreateAMapFlowParams? = null,
    onClose: () -> Unit = {},
) {
    // The resolver key is the string form of params, so a null params gives the key "null", and
    // params with equal toString output share one key.
    val registeredKey = "" + params
    val vm = (localCurrentPresenter.current as? CreateAMapFlowProviding)
        ?: localPresenterResolver.current?.resolve(
            CreateAMapFlowProviding::class,
            registeredKey,
        )
        ?: (mocksMap[CreateAMapFlowProviding::class] as? CreateAMapFlowProviding)
        ?: error(
            message = "No presenter for ${CreateAMapFlowProviding::class} with key=$registeredKey",
        )

    // Initialise the presenter on start and let it know when the lifecycle stops
    LifecycleStartEffect(System.identityHashCode(vm), params) {
        // The cast is unchecked because generics are erased at runtime; a presenter that does not
        // implement ParamInit is simply not initialised here.
        @Suppress("UNCHECKED_CAST")
        (vm as? ParamInit<CreateAMapFlowParams?>)?.initOnce(params)
        // The message is cut to 300 characters so that large params do not flood the log.
        primelogger?.d(
            "[Presenter]",
            "Presenter ${CreateAMapFlowProviding::class.simpleName} init, params: $params".take(300),
        )
        // This runs on ON_STOP and also when the effect is disposed or restarted because the
        // presenter identity or params changed.
        onStopOrDispose {
            (vm as? LifecycleStop)?.onStop()
        }
    }

    LogScreen(
        "CreateAMapFlowView compose, vm: $vm",
    )

    // Collection only happens while the lifecycle is at least STARTED, and each new state triggers
    // recomposition.
    val uiState by vm.state.collectAsStateWithLifecycle()

    // Find the selected asset and its MapUiState
    val createANewMap = if (uiState.mapLimitDialog == null) {
        // With no pending limit dialog, the new-map state is built from the selected asset, or is
        // null when nothing is selected.
        uiState.selectedAsset?.let { MapUiState.createANewMap(it) }
    } else {
        // While the limit dialog is shown, the screen flow gets no map, so it cannot go on with an
        // asset that is over its limit.
        null
    }

    // rememberUpdatedState keeps one State object whose value is refreshed on every recomposition,
    // so the screen flow reads the latest map without receiving a new parameter.
    val currentMap: State<MapUiState?> = rememberUpdatedState(createANewMap)

    // The sheet's visibility starts as true and survives recompositions; it is handed to the
    // bottom sheet, which may change it.
    val showBottomSheetState = remember { mutableStateOf(true) }

    Box(modifier = Modifier.fillMaxSize()) {
        // This logs on every recomposition of the box content, not only when the phase changes.
        log(
            "Current phase: ${uiState.phase}, selected asset: ${uiState.selectedAsset}, " +
                    "showSelector: ${uiState.showSelector}, assets: ${uiState.assets.size}",
        )
        // Phases not listed below render nothing.
        when (uiState.phase) {
            CreateMapPhase.SelectingAsset -> {
                val selectAssets = uiState.assets

                // When the selector is hidden and there is exactly one asset, that asset is picked
                // automatically. For example, assets [A] with showSelector false calls
                // onAssetSelected(A); with zero or two or more assets and the selector hidden,
                // nothing is picked and nothing is drawn.
                LaunchedEffect(uiState.showSelector, selectAssets) {
                    if (!uiState.showSelector && uiState.assets.size == 1) {
                        vm.onAssetSelected(uiState.assets.first())
                    }
                }

                if (uiState.showSelector) {
                    // remember(vm) keeps the lambda's identity stable across recompositions, so
                    // the bottom sheet is not handed a new callback each time.
                    val onAssetSelected = remember(vm) {
                        { asset: AssetUiState ->
                            log("Asset selected: $asset")
                            vm.onAssetSelected(asset)
                        }
                    }

                    // Keyed on onClose as well, so a new close callback from the caller replaces
                    // the remembered one.
                    val onCloseModal = remember(vm, onClose) {
                        {
                            // Clear the bottom sheet saved state before closing
                            vm.onAssetSelected(null)
                            onClose()
                        }
                    }

                    // The parameters are passed by position: visibility state, assets, the select
                    // callback, then the close callback.
                    SelectAssetBottomSheetComposable(
                        SelectAssetBottomSheetParams(
                            showBottomSheetState,
                            selectAssets,
                            onAssetSelected,
                            onCloseModal,
                        ),
                    )
                }
            }

            CreateMapPhase.ShowingLimitDialog -> {
                // Dismissing the dialog by tapping outside it or pressing back clears the
                // selection and closes, the same as the Cancel button.
                val onDismissDialog = remember(vm, onClose) {
                    {
                        // Clear the bottom sheet saved state before closing
                        vm.onAssetSelected(null)
                        onClose()
                    }
                }

                // The message body is drawn only while mapLimitDialog is non-null, and it fills
                // the string's format arguments with the asset name and the limit. Confirm calls
                // only confirmMapLimitDialog and leaves the phase change to the presenter.
                AlertDialog(
                    onDismissRequest = onDismissDialog,
                    title = {
                        StyledText(
                            text = StringResource.Id(id = R.string.map_limit_title).text(),
                            style = MaterialTheme.typography.titleMedium,
                            modifier = Modifier.fillMaxWidth(),
                            textAlign = TextAlign.Center,
                        )
                    },
                    text = {
                        uiState.mapLimitDialog?.let { dialog ->
                            StyledText(
                                text = StringResource.IdArgs(
                                    R.string.map_limit_message,
                                    args = listOf(dialog.assetName.text(), dialog.limit),
                                ).text(),
                                style = MaterialTheme.typography.labelMedium,
                                modifier = Modifier.fillMaxWidth(),
                                textColor = localColorScheme.current.run { contentPrimary },
                                textAlign = TextAlign.Center,
                            )
                        }
                    },
                    confirmButton = {
                        StyledButton(
                            modifier = Modifier,
                            text = StringResource.Id(id = R.string.map_limit_choose_map_button).text(),
                            variant = ButtonVariant.secondaryMaxWidth,
                            onClick = remember(vm) { vm::confirmMapLimitDialog },
                        )
                    },
                    dismissButton = {
                        StyledButton(
                            modifier = Modifier,
                            text = StringResource.Id(id = R.string.cancel).text(),
                            variant = ButtonVariant.secondaryMaxWidth,
                            onClick = {
                                vm.onAssetSelected(null)
                                onClose()
                            },
                        )
                    },
                )
            }

            CreateMapPhase.RunningFlow -> {
                // These lambdas return per-asset flows, so the screen flow decides which asset id
                // to observe.
                val observeMapStatus = remember(vm) {
                    { assetId: String -> vm.observeCanStartMapping(assetId) }
                }
                val observeEvacFlow = remember(vm) {
                    { assetId: String -> vm.observeCanEvac(assetId) }
                }
                // This clears the selection through the presenter before closing, so the next
                // opening starts with no asset chosen.
                val onClearSavedState = remember(vm, onClose) {
                    {
                        log("Clearing bottom sheet saved state")
                        // Clear the bottom sheet input through the ViewModel
                        vm.onAssetSelected(null)
                        onClose()
                    }
                }
                val onGoToSpaceDetails = remember(vm) {
                    { assetId: String, ready: MapStatus.SpaceDetailsReady ->
                        log("Going to space details for asset $assetId and map $ready")
                        vm.goToSpaceDetails(assetId, ready)
                    }
                }
                val onStartMapping = remember(vm) {
                    { assetId: String ->
                        log("Starting mapping for asset $assetId")
                        vm.startMapping(assetId)
                    }
                }
                // This property is read on every recomposition rather than remembered, so the
                // value the presenter currently exposes is passed.
                val mappingStartFlow = vm.mappingStartFlow
                // Here the order is the reverse of the other close paths: onClose runs first, then
                // resetMapping.
                val onFinish = remember(vm, onClose) {
                    {
                        log("Resetting mapping flow and closing CreateAMapFlowView")
                        onClose()
                        vm.resetMapping()
                    }
                }

                CreateMapScreenFlowComposable(
                    CreateMapScreenFlowParams(
                        flowCanStart = observeMapStatus,
                        canEvac = observeEvacFlow,
                        selectedAsset = currentMap,
                        clearBottomSheetSavedState = onClearSavedState,
                        goToSpaceDetails = onGoToSpaceDetails,
                        startMapping = onStartMapping,
                        mappingStartFlow = mappingStartFlow,
                        resetMappingFlow = onFinish,
                    ),
                )
            }

            else -> {
            }
        }
    }
}

/**
 * The preview passes no params, so it depends on one of the lookup sources providing a presenter,
 * or it fails.
 */
@SuppressLint("ViewModelConstructorInComposable")// this is ok for preview
@Preview("Sample CreateAMapFlowView")
@Composable
fun SampleCreateAMapFlowPreview() {
    OasisPreviewTheme {
        CreateAMapFlowView()
    }
}

/**
 * The getter builds a new object on every access, so each read gives a separate mock with its own
 * fresh flows.
 */
val createAMapFlowMock: CreateAMapFlowProviding
    get() = object : CreateAMapFlowProviding {
        // The start state stays at Initial because nothing in the mock ever emits a new value.
        override val mappingStartFlow: Flow<StartState> = MutableStateFlow(StartState.Initial)
        override val state: StateFlow<CreateAMapFlowUiState> =
            MutableStateFlow(CreateAMapFlowUiState.mock()).asStateFlow()

        // Every asset id is reported as ready for mapping, and evacuation is always allowed.
        override fun observeCanStartMapping(assetId: String) =
            MutableStateFlow<MapCreationReadiness.Ready>(MapCreationReadiness.Ready)

        override fun observeCanEvac(assetId: String): StateFlow<Boolean> = MutableStateFlow(true)

        // The action methods do nothing, so state never changes in the preview.
        override fun confirmMapLimitDialog() {}

        override fun dismissMapLimitDialog() {}

        override fun goToSpaceDetails(assetId: String, map: MapStatus.SpaceDetailsReady) {}

        override fun initOnce(params: CreateAMapFlowParams?) {}

        override fun onAssetSelected(asset: AssetUiState?) {}

        override fun resetMapping() {}

        override fun startMapping(assetId: String) {}
    }
