/*
 * Runs a two-step education flow in full-screen dialogs before mapping starts for the selected
 * robot asset. It ends in mapping, a place-robot-on-floor sheet or a disabled-functionality alert.
 * wireFlows puts CreateMapScreenFlow and SelectAssetBottomSheet into composable slots declared
 * elsewhere. CreateMapScreenFlow holds the step visibility state, collects the readiness and evac
 * flows for the asset, and hands callbacks to the stateless CreateMapScreen, which draws the
 * dialogs. After startMapping, values from mappingStartFlow choose what is shown: an empty modal
 * dialog while starting, an error toast that hides itself, or navigation once mapping has started.
 * resetMappingFlow and clearBottomSheetSavedState are called to leave those states.
 */
package com.ixvetix.home.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ixvetix.common.logging.Log
import com.ixvetix.common.ui.v2.theme.IRobotColor
import com.ixvetix.core.SkuType
import com.ixvetix.core.SkuUtils
import com.ixvetix.home.R
import com.ixvetix.home.analytics.trackAnalytics
import com.ixvetix.home.screens.enums.StartState
import com.ixvetix.home.screens.util.MapStatus
import com.ixvetix.home.spaceoverview.AssetUiState
import com.ixvetix.home.spaceoverview.MapUiState
import com.ixvetix.home.util.windowInsetsBottomPadding
import com.ixvetix.irobotui.components.bottomsheet.BottomSheetComponent
import com.ixvetix.irobotui.components.bottomsheet.SheetSize
import com.ixvetix.irobotui.components.bottomsheet.rememberBottomSheetSizes
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.buttons.StyledButton
import com.ixvetix.irobotui.elements.colors.localColorScheme
import com.ixvetix.irobotui.elements.errorHandling.Toast
import com.ixvetix.irobotui.elements.errorHandling.ToastStyle
import com.ixvetix.irobotui.elements.errorHandling.ToastView
import com.ixvetix.irobotui.elements.icons.ComposeVectors
import com.ixvetix.irobotui.elements.icons.vectors.battery
import com.ixvetix.irobotui.elements.icons.vectors.doors
import com.ixvetix.irobotui.elements.icons.vectors.navi
import com.ixvetix.irobotui.elements.icons.vectors.stairs
import com.ixvetix.irobotui.elements.text.StyledText
import com.ixvetix.irobotui.elements.text.StyledTypography
import com.ixvetix.irobotui.util.ImageResource
import com.ixvetix.irobotui.util.painter
import com.ixvetix.primemodels.common.statusresolver.MapCreationReadiness
import com.ixvetix.primeui.modules.common.components.createamapflow.ui.CreateMapScreenFlowComposable
import com.ixvetix.primeui.modules.common.components.createamapflow.ui.SelectAssetBottomSheetComposable
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.seconds

/**
 * How long the mapping-start error toast stays before the flow is cleared and reset automatically;
 * its action and cancel buttons do the same reset sooner.
 */
private val ErrorAutoHideDelay = 3.seconds

/**
 * Keeps no state of its own: the caller owns both flags, and the two flags are independent. When
 * both are true, both dialogs are composed and step two is composed after step one.
 */
@Composable
fun CreateMapScreen(
    asset: AssetUiState,
    showFirstStep: Boolean,
    showSecondStep: Boolean,
    onFirstStepClose: () -> Unit,
    onSecondStepClose: () -> Unit,
    onNextFirstStepClick: () -> Unit,
    onCreateMapSecondStepClick: () -> Unit,
    onCreateMapSecondStepDisabledClick: () -> Unit,
    canStartMappingState: State<MapCreationReadiness>,
    canEvacState: State<Boolean?>,
) {
    // One ScrollState is remembered here and passed to both dialogs, so the steps share a scroll
    // position instead of each keeping its own.
    val scrollState = rememberScrollState()
    if (showFirstStep) {
        // usePlatformDefaultWidth = false lets the dialog span the full width; system bar and
        // bottom insets are then padded by hand in the Box below.
        Dialog(
            onDismissRequest = {
                onFirstStepClose()
            },
            properties = DialogProperties(
                usePlatformDefaultWidth = false,
            )
        ) {

            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .systemBarsPadding()
                    .windowInsetsBottomPadding()
                    .background(localColorScheme.current.actionSecondary)
                    .verticalScroll(scrollState),
                contentAlignment = Alignment.TopStart
            ) {
                CreateMapEducationStepOneContent(
                    asset.name,
                    onFirstStepClose,
                    onNextFirstStepClick
                )
            }
        }
        // Runs once each time step one enters composition, not on every recomposition.
        LaunchedEffect(Unit) {
            // The key is Unit, so if the asset changes while step one stays shown, the event is
            // not sent again and the first asset id stays captured.
            trackAnalytics("createMapIntro", "createMapScreen", asset.id)
        }
    }

    if (showSecondStep) {
        Dialog(
            onDismissRequest = {
                onSecondStepClose()
            },
            properties = DialogProperties(
                usePlatformDefaultWidth = false,
            )
        ) {
            // The readiness State is read inside the dialog content lambda, so a change in
            // readiness recomposes this content and the button updates while the dialog is open.
            val canStartMapping = canStartMappingState.value
            // This runs on every recomposition of the dialog content, not only once, so it can log
            // several times per visit.
            log("Show map education steps, second step, can start: $canStartMapping")
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .systemBarsPadding()
                    .windowInsetsBottomPadding()
                    .background(localColorScheme.current.actionSecondary)
                    .verticalScroll(scrollState),
                contentAlignment = Alignment.TopStart
            ) {
                CreateMapEducationStepTwoContent(
                    asset,
                    onSecondStepClose,
                    onCreateMapSecondStepClick,
                    canStartMapping,
                    onCreateMapSecondStepDisabledClick,
                    canEvacState.value,
                )
            }
        }
    }
}

/**
 * Lists four tips, each with a 40 dp icon, and the robot name fills each string; the last string
 * takes the name three times, once per placeholder it uses.
 */
@Composable
private fun CreateMapEducationStepOneContent(
    robotName: String,
    onClose: () -> Unit,
    onNextClick: () -> Unit,
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(bottom = Sizes.Spacing.xxl)
            .background(localColorScheme.current.surfaceWhite),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier.padding(20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            IconButton(
                onClick = onClose,
                modifier = Modifier
                    .align(Alignment.End)
                    .size(24.dp),
            ) {
                Icon(Icons.Filled.Close, "Close")
            }
            Spacer(modifier = Modifier.height(20.dp))
            StyledText(
                stringResource(R.string.create_map_education_while_robot_learns_title, robotName),
                StyledTypography.titleS,
                Modifier
                    .padding(start = 4.dp, top = 20.dp, end = 4.dp)
                    .align(Alignment.Start),
            )

            TextWithIcon(
                text = stringResource(R.string.create_map_education_avoid_stairs, robotName),
                iconRes = ImageResource.Vector(ComposeVectors.Learn.stairs),
            )

            Spacer(modifier = Modifier.height(20.dp))

            TextWithIcon(
                text = stringResource(R.string.create_map_education_how_robot_will_map, robotName),
                iconRes = ImageResource.Vector(ComposeVectors.Learn.doors),
            )

            Spacer(modifier = Modifier.height(20.dp))

            TextWithIcon(
                text = stringResource(R.string.create_map_education_robot_will_focus_on_mapping, robotName),
                iconRes = ImageResource.Vector(ComposeVectors.Learn.battery),
            )

            Spacer(modifier = Modifier.height(20.dp))

            TextWithIcon(
                text = stringResource(
                    R.string.create_map_education_finish_mapping_correctly,
                    robotName,
                    robotName,
                    robotName
                ),
                iconRes = ImageResource.Vector(ComposeVectors.Learn.navi),
            )

            // Gives any leftover column height to this spacer, which places the Next button after
            // all tips.
            Spacer(modifier = Modifier.weight(1f))
            StyledButton(
                text = stringResource(R.string.next_button_label),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = Sizes.Spacing.xxl, bottom = 16.dp),
                onClick = onNextClick
            )
        }
    }
}

/**
 * Picks images by SKU and shows the Create map button in one of three looks, based on readiness. A
 * Ready value enables it, Unknown shows it loading, and any other value disables it and routes
 * taps to onCreateMapDisabledClick.
 */
@Composable
private fun CreateMapEducationStepTwoContent(
    asset: AssetUiState,
    onClose: () -> Unit,
    onCreateMapClick: () -> Unit,
    canStartMapping: MapCreationReadiness,
    onCreateMapDisabledClick: () -> Unit,
    canEvac: Boolean?,
) {
    // Key Unit: logs once each time step two enters composition.
    LaunchedEffect(Unit) {
        log("Create a map step 2")
    }
    // The effect body is the result of CreateMapEducationStepTwoDisposable, so the
    // DisposableEffectResult it returns decides what runs when step two leaves composition.
    DisposableEffect(Unit) {
        CreateMapEducationStepTwoDisposable()
    }

    Box(
        modifier = Modifier
            .run {
                // Same as chaining fillMaxSize().padding(...) on Modifier directly; the bottom
                // padding keeps space below the content before the background is applied.
                fillMaxSize()
                    .padding(bottom = Sizes.Spacing.xxl)
            }
            .background(IRobotColor.backgroundPrimary),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            IconButton(
                onClick = onClose,
                modifier = Modifier
                    .align(Alignment.End)
                    .size(24.dp),
            ) {
                Icon(Icons.Filled.Close, "Close")
            }
            Spacer(modifier = Modifier.height(20.dp))
            StyledText(
                stringResource(
                    R.string.create_map_education_prepare_home_for_mapping,
                    asset.name
                ),
                StyledTypography.titleS,
                Modifier
                    .padding(start = 4.dp, top = 20.dp, end = 4.dp, bottom = 0.dp)
                    .align(Alignment.Start),
            )
            Spacer(modifier = Modifier.height(24.dp))

            // Each SKU flag comes from asset.sku through SkuUtils, once per composition of this
            // column, and the image choices below reuse them.
            val isMiniCombo =
                SkuUtils.isSkuOfType(SkuType.MiniCombo, asset.sku)

            val isEssentialComboPlus = SkuUtils.isSkuOfType(SkuType.EssentialComboPlus, asset.sku)

            val isEssentialComboNextPlus =
                SkuUtils.isSkuOfType(SkuType.EssentialComboNextPlus, asset.sku)

            val isEnhancedComboPlus = SkuUtils.isSkuOfType(SkuType.EnhancedComboPlus, asset.sku)

            val isEnhancedComboNextPlus =
                SkuUtils.isSkuOfType(SkuType.EnhancedComboNextPlus, asset.sku)

            // The detach-mop tip and its text appear only for these four SKU types; any other SKU
            // goes straight to the obstacles tip.
            if (
                SkuUtils.isSkuOfType(SkuType.EssentialCombo, asset.sku) ||
                SkuUtils.isSkuOfType(SkuType.EssentialComboMini, asset.sku) ||
                isMiniCombo ||
                isEssentialComboPlus
            ) {
                Image(
                    painter = painterResource(
                        when {
                            // The first matching branch wins, so a SKU that passed both checks
                            // would get the mini image.
                            isMiniCombo -> R.drawable.prime_createmap_tip_pad_mini
                            isEssentialComboPlus -> R.drawable.prime_createmap_tip_pad_115
                            else -> R.drawable.prime_createmap_tip_pad
                        }
                    ),
                    contentDescription = "prime_createmap_tip_pad",
                    modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp))
                )
                StyledText(
                    stringResource(R.string.create_map_education_detach_mop_map, asset.name),
                    StyledTypography.bodyM,
                    Modifier
                        .padding(start = 4.dp, top = 12.dp, end = 4.dp)
                        .align(Alignment.Start),
                )

                Spacer(modifier = Modifier.height(24.dp))
            }

            Image(
                painter = painterResource(
                    when {
                        isMiniCombo -> R.drawable.prime_createmap_tip_obstacles_mini
                        // The four plus variants share one obstacles image; MiniCombo is tested
                        // first, and every other SKU falls through to the default image.
                        isEssentialComboPlus || isEssentialComboNextPlus || isEnhancedComboPlus || isEnhancedComboNextPlus -> R.drawable.prime_createmap_tip_obstacles_2026
                        else -> R.drawable.prime_createmap_tip_obstacles
                    }
                ),
                contentDescription = "prime_createmap_tip_obstacles",
                modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp))
            )
            StyledText(
                stringResource(R.string.create_map_education_help_robot_explore_your_space, asset.name),
                StyledTypography.bodyM,
                Modifier
                    .padding(start = 4.dp, top = 12.dp, end = 4.dp)
                    .align(Alignment.Start),
            )

            Spacer(modifier = Modifier.height(40.dp))

            Image(
                painter = painterResource(
                    when {
                        // canEvac is nullable, so only true picks the auto-evac image; for
                        // example, a MiniCombo with canEvac null (not yet known) or false shows
                        // the charge-only dock.
                        isMiniCombo -> if (canEvac == true) R.drawable.prime_createmap_tip_dock_mini_autoevac else R.drawable.prime_createmap_tip_dock_mini_chargeonly
                        isEssentialComboPlus -> R.drawable.prime_createmap_tip_dock_115
                        // EssentialComboPlus is matched in the branch above, so these three plus
                        // variants share the next image and all other SKUs get the default dock.
                        isEssentialComboNextPlus || isEnhancedComboPlus || isEnhancedComboNextPlus -> R.drawable.prime_createmap_tip_dock_415_515_615
                        else -> R.drawable.prime_createmap_tip_dock
                    }
                ),
                contentDescription = "prime_createmap_tip_dock",
                modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp))
            )
            StyledText(
                stringResource(R.string.create_map_education_place_robot_to_charge, asset.name),
                StyledTypography.bodyM,
                Modifier
                    .padding(start = 4.dp, top = 12.dp, end = 4.dp, bottom = Sizes.Spacing.xxl)
                    .align(Alignment.Start),
            )

            // Takes leftover column height so the button area comes after the dock tip.
            Spacer(modifier = Modifier.weight(1f))
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 16.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // Example: Ready gives enabled and not loading, Unknown gives disabled and
                // loading, and any other readiness value gives disabled and not loading.
                val isCanStartMapping = canStartMapping == MapCreationReadiness.Ready
                val isCheckingCanStartMapping = canStartMapping == MapCreationReadiness.Unknown
                StyledButton(
                    text = stringResource(R.string.create_map),
                    modifier = Modifier.fillMaxWidth(),
                    isEnabled = isCanStartMapping,
                    loading = isCheckingCanStartMapping,
                    onClick = onCreateMapClick
                )
                // The overlay exists only in the third case, so taps during the Unknown check
                // reach only the button itself. matchParentSize covers the button exactly, and
                // indication = null shows no ripple.
                if (!isCanStartMapping && !isCheckingCanStartMapping) {
                    // Catches clicks on the disabled button
                    Box(
                        Modifier
                            .matchParentSize()
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                                onClick = {
                                    onCreateMapDisabledClick()
                                })
                    )
                }
            }
        }
    }
}

/**
 * The icon has a null contentDescription, so only the text is given to accessibility services; the
 * row starts 20 dp below the item above it.
 */
@Composable
fun TextWithIcon(
    text: String,
    iconRes: ImageResource,
) {

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 4.dp, top = 20.dp, end = 4.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            painter = painter(iconRes),
            contentDescription = null,
            modifier = Modifier.size(40.dp)
        )

        Spacer(modifier = Modifier.width(12.dp))

        StyledText(
            text,
            StyledTypography.bodyM,
        )
    }
}

/**
 * Both slots must be assigned before the shared flow code invokes them. The destructuring is by
 * position, so the eight names here must keep the component order of the parameter type.
 */
fun wireFlows() {
    // The Box supplies the BoxScope that CreateMapScreenFlow needs as its receiver.
    CreateMapScreenFlowComposable = { (flowCanStart, canEvac, selectedAsset, clearBottomSheetSavedState, goToSpaceDetails, startMapping, mappingStartFlow, resetMappingFlow) ->
        Box(modifier = Modifier.fillMaxSize()) {
            CreateMapScreenFlow(
                flowCanStart,
                canEvac,
                selectedAsset,
                clearBottomSheetSavedState,
                goToSpaceDetails,
                startMapping,
                mappingStartFlow,
                resetMappingFlow,
            )
        }
    }
    // Passes the parameter fields through unchanged to SelectAssetBottomSheet.
    SelectAssetBottomSheetComposable = { params ->
        SelectAssetBottomSheet(params.showModalSheet, params.assets, params.onItemClick, params.hideBottomSheet)
    }
}


/**
 * Owns all state for the flow: which step is visible, the floor-education sheet, and the alert
 * flow for disabled features. It also reacts to mappingStartFlow once mapping has been requested.
 */
@Composable
fun BoxScope.CreateMapScreenFlow(
    flowCanStart: (String) -> StateFlow<MapCreationReadiness>,
    canEvac: (String) -> StateFlow<Boolean?>,
    selectedAsset: State<MapUiState?>,
    clearBottomSheetSavedState: () -> Unit,
    goToSpaceDetails: (String, MapStatus.SpaceDetailsReady) -> Unit,
    startMapping: (String) -> Unit,
    mappingStartFlow: Flow<StartState>,
    resetMappingFlow: () -> Unit,
) {
    // Returning early skips every remember below, so their state is dropped; if an asset is
    // selected again, the flow restarts at step one.
    if (selectedAsset.value == null) return

    log("Show map education steps ${selectedAsset.value}")
    // The null check above has already returned, so this is the same non-null value read again.
    val v = selectedAsset.value!!
    val asset = v.asset
    // Step one is visible as soon as an asset is selected; step two and the sheet start hidden.
    val showFirstStep = remember { mutableStateOf(true) }
    val showSecondStep = remember { mutableStateOf(false) }
    val showBottomSheet: MutableState<Boolean> = remember { mutableStateOf(false) }

    // remember is keyed on the asset id, so a new flow is created only when the asset changes;
    // without it, each recomposition would create a new flow and collect it again.
    val canStartMappingState =
        remember(asset.id) { flowCanStart(asset.id) }.collectAsStateWithLifecycle()
    val canEvacState =
        remember(asset.id) { canEvac(asset.id) }.collectAsStateWithLifecycle()
    val isMiniCombo = SkuUtils.isSkuOfType(SkuType.MiniCombo, asset.sku)
    // Read at composition time and captured by onCreateMapSecondStepClick, so a click uses the
    // value from the last recomposition.
    val canEvacValue = canEvacState.value
    // Remembered with no key, so the same alert flow instance lasts across asset changes for as
    // long as this composable stays composed.
    val disabledFlow = remember { DisabledFunctionalityFlow() }

    val coroutineScope = rememberCoroutineScope()

    // Hides only step one and leaves showSecondStep as it is.
    fun onFirstStepClose() {
        log("Show map education steps, first step close")
        showFirstStep.value = false
        clearBottomSheetSavedState()
        trackAnalytics("exitScreen", "createMapScreen", asset.id)
    }


    // Both flags are cleared, because step one stays true after Next and would otherwise show
    // again when step two closes.
    fun onSecondStepClose() {
        log("Show map education steps, second step close")
        showFirstStep.value = false
        showSecondStep.value = false
        clearBottomSheetSavedState()
        trackAnalytics("exitScreen", "prepSpaceScreen", asset.id)
    }

    // Step one is not hidden, so the step two dialog is composed over it.
    fun onNextFirstStepClick() {
        log("Show map education steps, first step click")
        showSecondStep.value = true
        trackAnalytics("next", "createMapScreen", asset.id)
    }

    // Example: a MiniCombo with canEvac false hides both steps and opens the sheet, and mapping
    // waits for its confirm button. A MiniCombo whose canEvac is true or null, and every other
    // SKU, calls startMapping right away.
    fun onCreateMapSecondStepClick() {
        trackAnalytics("createMapPrep", "prepSpaceScreen", asset.id)
        log("Show map education steps, second step click, isMiniCombo: $isMiniCombo, canEvac: $canEvacValue")
        if (isMiniCombo && canEvacValue == false) {
            showFirstStep.value = false
            showSecondStep.value = false
            showBottomSheet.value = true
        } else {
            startMapping(asset.id)
        }
    }

    // checkCanStartMapping suspends, so it runs in the composition's coroutine scope; both steps
    // are hidden before the alert can appear.
    fun onCreateMapSecondStepDisabledClick() {
        coroutineScope.launch {
            showFirstStep.value = false
            showSecondStep.value = false
            checkCanStartMapping(
                canStartMapping = canStartMappingState,
                disabledFlow = disabledFlow,
                asset = asset,
                onAlertDismissed = clearBottomSheetSavedState
            )
        }
    }

    // Wrapped in lambdas because the handlers are local functions that close over this
    // composition's state and asset.
    CreateMapScreen(
        asset = asset,
        showFirstStep = showFirstStep.value,
        showSecondStep = showSecondStep.value,

        onFirstStepClose = {
            onFirstStepClose()
        },
        onSecondStepClose = {
            onSecondStepClose()
        },
        onNextFirstStepClick = {
            onNextFirstStepClick()
        },
        onCreateMapSecondStepClick = {
            onCreateMapSecondStepClick()
        },
        onCreateMapSecondStepDisabledClick = {
            onCreateMapSecondStepDisabledClick()
        },
        canStartMappingState = canStartMappingState,
        canEvacState = canEvacState,
    )

    // The sheet is composed only while the flag is true; the MutableState itself is passed so the
    // component can read its visibility. The confirm button hides the sheet first and then starts
    // mapping.
    if (showBottomSheet.value) {
        val bottomSheetSizes = rememberBottomSheetSizes(SheetSize.WrapContent)
        BottomSheetComponent(
            isVisible = showBottomSheet,
            sheetSizes = bottomSheetSizes,
            isDragIndicatorVisible = false,
            hideBottomSheet = {
                showBottomSheet.value = false
            }) { _, _ ->
            PlaceRobotOnFloorEducation(
                asset.name
            ) {
                showBottomSheet.value = false
                log("education got it click")
                startMapping(asset.id)
            }
        }
    }
    // mappingStartFlow is a plain Flow with no current value, so Initial is used until it first
    // emits.
    val startState = mappingStartFlow.collectAsState(initial = StartState.Initial)
    log("map start state: ${startState.value}")
    // NeedsMap is changed to Mapping before the SpaceDetailsReady test, so navigation happens only
    // when the resulting status is of that type. Any other status is just logged. In both cases
    // the saved sheet state is cleared.
    val onDialogDismissed: () -> Unit = {
        log("Mapping start dialog dismissed")
        showFirstStep.value = false
        showSecondStep.value = false
        var mapStatus = v.mapStatus
        if (mapStatus is MapStatus.NeedsMap) {
            mapStatus = MapStatus.Mapping
        }
        if (mapStatus is MapStatus.SpaceDetailsReady) {
            goToSpaceDetails(v.asset.id, mapStatus)
        } else {
            log("*** Show map education steps, started state, map status is not ready, $mapStatus")
        }
        clearBottomSheetSavedState()
    }
    // Initial draws nothing extra; each other state hides both education steps while it is shown.
    when (val state = startState.value) {
        StartState.Initial -> {
            // do nothing
        }

        is StartState.Starting -> {
            showFirstStep.value = false
            showSecondStep.value = false
            log("start")
            // The dialog has empty content but is still a modal window while starting; dismissing
            // it runs onDialogDismissed.
            Dialog(onDismissRequest = {
                onDialogDismissed()
            }, content = {
            })
        }

        is StartState.Error -> {
            showFirstStep.value = false
            showSecondStep.value = false
            log("error")
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(Sizes.Spacing.l),
                contentAlignment = Alignment.TopStart
            ) {
                // Restarts each time the Error branch enters composition; after ErrorAutoHideDelay
                // (3 seconds) it clears the sheet state and resets the mapping flow, unless the
                // toast was dismissed first.
                LaunchedEffect(Unit) {
                    delay(ErrorAutoHideDelay)
                    log("auto-hiding error")
                    clearBottomSheetSavedState()
                    resetMappingFlow()
                }
                // The toast's action and cancel both run the same clear-and-reset as the timed
                // hide.
                ToastView(
                    toast = Toast(
                        type = ToastStyle.ERROR,
                        title = stringResource(R.string.common_survey_error_title),
                        message = stringResource(R.string.please_try_again),
                        action = {
                            clearBottomSheetSavedState()
                            resetMappingFlow()
                        }
                    ),
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.BottomCenter)
                        .padding(
                            horizontal = Sizes.Spacing.l,
                            vertical = Sizes.Spacing.m,
                        ),
                    onCancelTapped = {
                        clearBottomSheetSavedState()
                        resetMappingFlow()
                    }
                )
            }
        }

        is StartState.Started -> {
            showFirstStep.value = false
            showSecondStep.value = false
            // Keyed on the state value, so each distinct Started value runs once. Navigation
            // happens only if the started asset matches this asset, but the flow is reset either
            // way.
            LaunchedEffect(state) {
                log("started")
                if (state.assetId == asset.id) {
                    onDialogDismissed()
                } else {
                    log("*** Show map education steps, started state, asset id mismatch, $state != $asset")
                }
                resetMappingFlow()
            }
        }
    }
    // Composed last in the Box, after the dialogs, sheet and toast.
    disabledFlow.Render()
}

/**
 * Every message from this file is logged at debug level under one tag.
 */
private fun log(message: String) {
    Log.getGlobalLogger().d("CreateMapScreen", message)
}

/**
 * Reads readiness once, when called, and passes that value to the alert flow, so a later change
 * does not alter this check. The check passes only for Ready, and the reason comes from the same
 * value. The alert's action and cancel both call onAlertDismissed, and the Boolean returned is
 * checkOrShowAlert's result.
 */
internal suspend fun checkCanStartMapping(
    canStartMapping: State<MapCreationReadiness>,
    disabledFlow: DisabledFunctionalityFlow,
    asset: AssetUiState,
    onAlertDismissed: () -> Unit
): Boolean {
    val canStart = canStartMapping.value
    log("checkCanStartMapping: canStart=$canStart")
    return disabledFlow.checkOrShowAlert(
        assetId = asset.id,
        assetName = asset.name,
        type = DisabledFunctionalityAlertType.CreateMap,
        reason = canStart.toDisabledFunctionalityReason(),
        check = { canStart == MapCreationReadiness.Ready },
        action = { onAlertDismissed() },
        onCancel = { onAlertDismissed() },
    )
}
