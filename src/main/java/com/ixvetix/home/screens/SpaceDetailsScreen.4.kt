package com.ixvetix.home.screens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.zIndex
import com.ixvetix.data.maps.datamodels.mission.SkuType
import com.ixvetix.data.missioncommand.datamodels.CommandParams
import com.ixvetix.data.missioncommand.datamodels.RoutineCommand
import com.ixvetix.home.analytics.AnalyticsRoutineBuilder
import com.ixvetix.home.automations.ScheduleSelection
import com.ixvetix.home.navigation.AppCore
import com.ixvetix.home.navigation.MapEditBottomSheetNav
import com.ixvetix.home.routinebuilder.InitData
import com.ixvetix.home.spacedetails.RoutineElementData
import com.ixvetix.home.spacedetails.SpaceDetailsAggregateViewModel
import com.ixvetix.irobotui.components.navigation.PageNavBackButton
import com.ixvetix.irobotui.components.navigation.PageNav
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.icons.Icons
import com.ixvetix.irobotui.elements.templates.MapTopButton
import com.ixvetix.irobotui.elements.templates.MapTopButtonIcon
import com.ixvetix.irobotui.util.ImageResource
import com.ixvetix.irobotui.util.StringResource
import com.ixvetix.primemodels.common.args.SpaceDetailsMapEditReturnAction
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

/**
 * The measured bar height goes into mapTopBarHeightPxState, which mapEditExitButton reads to make
 * its row the same height. The exit button then lines up with this bar.
 */
private fun BoxScope.mapTopBar(
    topPadding: Dp,
    robotNickname: String,
    mapTopBarHeightPxState: MutableIntState,
    navigator: AppCore,
    navigateToMapEditScreen: (MapEditBottomSheetNav) -> Unit,
): @Composable AnimatedVisibilityScope.() -> Unit = {
    PageNav(
        title = StringResource.Value(robotNickname),
        modifier = Modifier
            .align(Alignment.TopCenter)
            .padding(start = Sizes.Spacing.L, top = topPadding, end = Sizes.Spacing.L)
            .onSizeChanged(remember {
                { size: IntSize ->
                    mapTopBarHeightPxState.intValue = size.height
                    // Runs on every size change, so the log repeats on each relayout that changes
                    // the bar's size.
                    log("mapTopBarHeightPx changed: $mapTopBarHeightPxState")
                }
            })
            .zIndex(3f),
        leadingContent = {
            PageNavBackButton(onClick = remember(navigator) {
                {
                    navigator.navigationActions.pop()
                }
            })
        },
        trailingContent = {
            MapTopButtonIcon(
                MapTopButton(
                    icon = ImageResource.ComposePainter { Icons.Mapping.edit },
                    label = StringResource.Value("Edit map"),
                    onClick = remember(navigateToMapEditScreen) {
                        {
                            navigateToMapEditScreen.invoke(MapEditBottomSheetNav.MapEditOverview)
                        }
                    }
                )
            )
        },
        shouldAllowTransparency = true,
        topBarTint = Color.White
    )
}

/**
 * Its height comes from the pixel height recorded by mapTopBar, converted with density. Its value
 * depends on that bar having been measured.
 */
private fun BoxScope.mapEditExitButton(
    topPadding: Dp,
    density: Density,
    mapTopBarHeightPxState: MutableIntState,
    onExitEditMap: () -> Unit,
    routineBuilderInitData: MutableState<InitData>,
): @Composable AnimatedVisibilityScope.() -> Unit = {
    Box(
        modifier = Modifier
            .align(Alignment.TopCenter)
            .padding(
                top = topPadding
            )
            .height(with(density) { mapTopBarHeightPxState.intValue.toDp() })
            .fillMaxWidth()
            .zIndex(3f),
        contentAlignment = Alignment.TopStart
    ) {
        ExitButton(
            modifier = Modifier.align(Alignment.CenterEnd),
            remember(onExitEditMap) {
                {
                    // The edit exit runs first. Routine builder data is then reset so no earlier
                    // selection carries over.
                    onExitEditMap.invoke()
                    routineBuilderInitData.value = InitData.None
                }
            }
        )
    }
}

private fun onBottomSheetRoutineClicked(
    coroutineScope: CoroutineScope,
    pendingScheduleSelection: MutableState<RoutineElementData?>,
    navigateToMapEditScreen: (MapEditBottomSheetNav) -> Unit,
    viewModel: SpaceDetailsAggregateViewModel,
    mapRenderState: State<*>,
    keepOutZoneRegions: State<*>,
    disabledFunctionalityFlow: DisabledFunctionalityFlow,
    assetId: String,
    eligibleAreas: State<*>,
    shouldRevertToNoSelectionAfterExitEdit: () -> Unit,
): (RoutineElementData) -> Unit = { routine ->
    log("Routine clicked from bottom sheet: $routine")
    coroutineScope.launch {
        // The returned handler returns at once. launchRoutine runs in coroutineScope and is
        // cancelled with it.
        launchRoutine(
            pendingScheduleSelection,
            navigateToMapEditScreen,
            routine,
            viewModel,
            mapRenderState,
            keepOutZoneRegions,
            disabledFunctionalityFlow,
            assetId,
            eligibleAreas,
            shouldRevertToNoSelectionAfterExitEdit
        )
    }
}

/**
 * Suspends the caller until the dialog's dismiss callback runs, then resumes with the Boolean it
 * was given. If the dialog is never dismissed, the caller stays suspended. A second call of the
 * same callback would resume twice, which suspendCoroutine rejects with an IllegalStateException.
 */
private suspend fun showCantStartMissionDialog(
    onCantStartMissionDialogDismiss: MutableState<(Boolean) -> Unit>,
    openCantStartMissionDialog: MutableState<Boolean>
): Boolean = suspendCoroutine { cont ->
    openCantStartMissionDialog.value = true
    // The dialog is closed before resuming, so the resumed caller never sees it still open.
    onCantStartMissionDialogDismiss.value = { result ->
        openCantStartMissionDialog.value = false
        cont.resume(result)
    }
}

private fun onScheduleSelected(
    coroutineScope: CoroutineScope,
    sourceRoute: String,
    eligibleAreas: State<*>,
    runRoutineWhenAreaIsReady: MutableState<ScheduleSelection?>,
    viewModel: SpaceDetailsAggregateViewModel,
    mapList: State<*>,
): (RoutineCommand, ScheduleSelection) -> Unit = { _, scheduleSelection ->
    coroutineScope.launch {
        // The selected RoutineCommand is ignored; only the ScheduleSelection is passed on. Runs
        // asynchronously in coroutineScope.
        runScheduledRoutine(
            sourceRoute,
            scheduleSelection,
            eligibleAreas,
            runRoutineWhenAreaIsReady,
            viewModel,
            mapList
        )
    }
}

private fun onMapEditReturnAction(
    coroutineScope: CoroutineScope,
    mapEditingState: State<*>,
    setAreaSettings: (MapEditBottomSheetNav) -> Unit,
    openAreaSettingsNext: (MapEditBottomSheetNav) -> Unit,
): (SpaceDetailsMapEditReturnAction) -> Unit = { returnAction ->
    log("Received ArgsKey.ExecutePendingSpaceDetailsMapEditReturn $returnAction")
    coroutineScope.launch {
        // Runs asynchronously. The handler returns before the return action is applied.
        executeMapEditReturnAction(
            mapEditingState,
            returnAction,
            setAreaSettings,
            openAreaSettingsNext
        )
    }
}

// The controls state holder is read through the reference when the edit arrives.
private fun onQuickStartEdit(
    showControlsRef: Ref.ObjectRef<MutableState<Boolean>>,
    coroutineScope: CoroutineScope,
    selectedRoutine: MutableState<*>,
    mapRenderState: State<*>,
    keepOutZoneRegions: MutableState<*>
): (RoutineElementData) -> Unit = { routineElementData ->
    log("Received ArgsKey.SpaceDetailsQuickStartEdit: $routineElementData")
    showControlsRef.element.value = false
    coroutineScope.launch {
        // Controls are already hidden by this point, before the edit starts, because the launched
        // work runs later.
        editQuickStartRoutine(
            selectedRoutine,
            routineElementData,
            mapRenderState,
            keepOutZoneRegions
        )
    }
}

private suspend fun getCurrentDefaultCommandParams(
    spaceDetailsViewModel: SpaceDetailsAggregateViewModel
): CommandParams? {
    val defaultCommandParamsObservable = spaceDetailsViewModel.currentDefaultCommandParams()

    // Suspends until the first emission and stops collecting after it. Returns null only if the
    // flow completes without emitting.
    return defaultCommandParamsObservable.firstOrNull()
}

fun createProductBasicsStartCleaningAction(
    hideControls: () -> Unit,
    action: () -> Unit
): () -> Unit {
    // Controls are hidden before the action runs, so the action never runs while they show.
    return {
        hideControls.invoke()
        action.invoke()
    }
}

private fun showCarpetOrMopBasicsEducation(
    assetId: String,
    assetName: String,
    robotSkuType: SkuType?,
    isMopOnly: Boolean,
    canMop: Boolean,
    shouldShowMopBasics: Boolean,
    hasFloorTypeDetection: Boolean,
    isWithChargeOnly: Boolean,
    shouldShowFirstCleanFTUE: Boolean,
    firstCleanDone: Boolean?,
    markMopBasicsSeen: () -> Unit,
    toProductBasics: (assetName: String, skuType: SkuType?, isMopOnly: Boolean, canMop: Boolean, isWithChargeOnly: Boolean, hasFloorTypeDetection: Boolean?, firstCleanDone: Boolean?, onStartCleaning: () -> Unit, showMapEditScreen: (MapEditBottomSheetNav) -> Unit) -> Unit,
    showMapEditScreen: (MapEditBottomSheetNav) -> Unit,
    action: () -> Unit,
    showControls: MutableState<Boolean>,
    isMopBasicsFTUESeen: Boolean
) {
    // In this branch controls are hidden only when cleaning is started from the basics screen.
    // Opening the map editor from there marks mop basics as seen first.
    if (shouldShowMopBasics) {
        // Showing Mop Basics screen.
        toProductBasics.invoke(
            assetName,
            robotSkuType,
            isMopOnly,
            canMop,
            isWithChargeOnly,
            hasFloorTypeDetection,
            firstCleanDone,
            {
                showControls.value = false
                action.invoke()
            },
            { initialScreen ->
                markMopBasicsSeen.invoke()
                showMapEditScreen.invoke(initialScreen)
            }
        )
    } else {
        // Controls are hidden before either path below, including the first-clean basics screen.
        showControls.value = false
        // The first-clean screen is shown only while mop basics is unseen. It gets null floor
        // detection and first-clean values, and it gets action and showMapEditScreen unwrapped, so
        // mop basics is not marked seen from here.
        if (shouldShowFirstCleanFTUE && !isMopBasicsFTUESeen) {
            // Track First Clean for QuickStart Button
            AnalyticsRoutineBuilder.trackQuickstartRoutine(
                assetId = assetId,
                type = AnalyticsRoutineBuilder.RoutineType.FIRST_CLEAN
            )
            toProductBasics.invoke(
                assetName,
                robotSkuType,
                isMopOnly,
                canMop,
                isWithChargeOnly,
                null,
                null,
                action,
                showMapEditScreen
            )
        } else {
            // Start cleaning
            action.invoke()
        }
    }
}
