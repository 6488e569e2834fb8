/*
 * Draws a horizontally scrolling row of buttons, one per space in the presenter's state, plus an
 * optional trailing add button, and shows a loading stub while the state is loading. Each button
 * writes its start x and width into a shared `buttonPositions` map during layout. A one-time
 * effect watches the entry for the selected index and scrolls the row when that button is not
 * fully on screen. Tapping add asks the presenter to start map creation and raises a local flag
 * that shows `CreateAMapFlowView` until its close callback clears the flag.
 */
package com.ixvetix.primeui.modules.myhome.components.spacesselector.ui

import android.annotation.SuppressLint
import android.content.Context
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ixvetix.home.screens.util.MapStatus
import com.ixvetix.home.sharedresources.R
import com.ixvetix.irobotui.components.CrossfadeLoadingStub
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.buttons.ButtonSize
import com.ixvetix.irobotui.elements.buttons.ButtonStyle
import com.ixvetix.irobotui.elements.buttons.ButtonVariant
import com.ixvetix.irobotui.elements.buttons.IconButton
import com.ixvetix.irobotui.elements.buttons.StyledButton
import com.ixvetix.irobotui.elements.colors.LocalColorScheme
import com.ixvetix.irobotui.ui.theme.OasisPreviewTheme
import com.ixvetix.irobotui.util.StringResource
import com.ixvetix.irobotui.util.text
import com.ixvetix.primemodels.common.primelogger
import com.ixvetix.primeui.R as PrimeR
import com.ixvetix.primeui.common.LogScreen
import com.ixvetix.primeui.common.rememberPresenter
import com.ixvetix.primeui.modules.common.components.createamapflow.contracts.CreateAMapFlowParams
import com.ixvetix.primeui.modules.common.components.createamapflow.ui.CreateAMapFlowView
import com.ixvetix.primeui.modules.myhome.components.spacesselector.contracts.SpaceItem
import com.ixvetix.primeui.modules.myhome.components.spacesselector.contracts.SpacesSelectorParams
import com.ixvetix.primeui.modules.myhome.components.spacesselector.contracts.SpacesSelectorProviding
import com.ixvetix.primeui.modules.myhome.components.spacesselector.contracts.SpacesSelectorUiState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

@Composable
fun SpacesSelectorView(
    modifier: Modifier = Modifier,
    params: SpacesSelectorParams,
    extraEndPadding: Dp = Sizes.Spacing.None
) {
    // The presenter supplies both the state that drives every button and the callbacks that the
    // buttons invoke.
    val vm = rememberPresenter<SpacesSelectorProviding>()
    LogScreen("SpacesSelectorView compose, vm: $vm")
    val uiState by vm.state.collectAsStateWithLifecycle()

    // Owned only by this composable: `onAddNewSpace` sets it and the flow's `onClose` clears it,
    // so the create-map flow lives exactly as long as the flag stays true.
    val showCreateMap = remember { mutableStateOf(false) }
    // `createMapClick` runs only when a space is selected, but the create-map flow is shown even
    // when `selectedSpace` is null.
    val onAddNewSpace: () -> Unit = {
        log("Add new space clicked")
        uiState.selectedSpace?.let {
            vm.createMapClick(it)
        }
        showCreateMap.value = true
    }
    // Used only as the add button's end padding.
    val spacingIconButton = Sizes.Spacing.M
    val scrollState = rememberScrollState()
    val coroutineScope = rememberCoroutineScope()

    // x holds each button's start in the row, y its width
    val buttonPositions = remember { mutableStateOf<Map<Int, IntOffset>>(emptyMap()) }
    // Width of the window container in pixels, used as the viewport width in the visibility check
    // below.
    val containerWidth = LocalWindowInfo.current.containerSize.width
    // Converted to pixels so it can be subtracted from `containerWidth`; it matches the Row's end
    // padding of L plus `extraEndPadding`.
    val rightPaddingPx = with(LocalDensity.current) {
        (Sizes.Spacing.L + extraEndPadding).toPx()
    }
    // `LaunchedEffect(Unit)` starts once; `snapshotFlow` re-emits whenever `buttonPositions` or
    // `uiState.selectedIndex` changes, because both are snapshot state read inside the block.
    // `distinctUntilChanged` skips re-layouts that leave the selected button's offset unchanged.
    LaunchedEffect(Unit) {
        // Observe the selected button's position and auto-scroll to it when it is not fully visible
        snapshotFlow { buttonPositions.value[uiState.selectedIndex] }
            .filterNotNull()
            .distinctUntilChanged()
            .collect { offset ->
                val scrollOffset = scrollState.value
                // Both edges are compared against the window `0..containerWidth - rightPaddingPx`
                // after subtracting the scroll. For example, with width 1080, padding 48, scroll
                // 0, x 1000 and width 200, the left edge is 1000 (inside 0..1032) but the right
                // edge is 1200 (outside), so the row scrolls.
                val isLeftEdgeVisible = offset.x - scrollOffset in 0..(containerWidth - rightPaddingPx.toInt())
                val isRightEdgeVisible = offset.x + offset.y - scrollOffset in 0..(containerWidth - rightPaddingPx.toInt())

                // The scroll target is the button's start x, so a hidden button ends up aligned to
                // the left of the viewport.
                if (!isLeftEdgeVisible || !isRightEdgeVisible)
                    // Launched in a separate coroutine so that collection is not suspended while
                    // the scroll animates and can react to the next selection.
                    coroutineScope.launch {
                        scrollState.animateScrollTo(offset.x)
                    }
            }
    }

    // The trailing empty lambda is passed as the stub's last parameter.
    CrossfadeLoadingStub(
        isLoading = uiState.isLoading,
        content = {
            Row(
                modifier = Modifier
                    .horizontalScroll(scrollState)
                    .padding(
                        start = Sizes.Spacing.L,
                        end = Sizes.Spacing.L + extraEndPadding
                    ),
                horizontalArrangement = Arrangement.spacedBy(Sizes.Spacing.S),
                verticalAlignment = Alignment.Top
            ) {
                // `index` is the key shared by `selectedIndex`, the `buttonPositions` map and the
                // accessibility position, so all three refer to the same button.
                uiState.spaces.forEachIndexed { index, space ->
                    val context = LocalContext.current
                    // Classic-app entries use a fixed label, a primary style with the positive
                    // action color when selected, and their own presenter callback.
                    if (space.isClassicApp) {
                        StyledButton(
                            text = stringResource(R.string.space_selector_classic_app),
                            variant = if (index == uiState.selectedIndex) {
                                ButtonVariant(
                                    ButtonStyle.Primary,
                                    ButtonSize.Tiny,
                                    overrideBackgroundColor = LocalColorScheme.current.actionPositive
                                )
                            } else {
                                ButtonVariant.secondaryTiny
                            },
                            modifier = Modifier
                                .onGloballyPositioned {
                                    // Each layout pass builds a new map with this index's entry
                                    // replaced, and the new instance is what the `snapshotFlow`
                                    // above observes. `IntOffset.y` carries the width, not a y
                                    // coordinate.
                                    buttonPositions.value = buttonPositions.value.toMap() + (index to IntOffset(
                                        it.positionInParent().x.toInt(),
                                        it.size.width
                                    ))
                                }
                                .widthIn(max = 150.dp)
                                .semantics(mergeDescendants = true) {
                                    // Positions are 1-based, and the total adds one for the add
                                    // button's slot after the spaces.
                                    itemVoiceOver(
                                        context, space.displayName.text(context),
                                        index + 1, uiState.spaces.size + 1,
                                        index == uiState.selectedIndex
                                    )
                                },
                            onClick = { vm.onClassicAppSelected(space) }
                        )
                    } else {
                        StyledButton(
                            textResource = space.displayName,
                            variant = if (index == uiState.selectedIndex) {
                                // A space with an issue switches to the error variants, keeping
                                // primary versus secondary to mark selection.
                                if (space.hasIssue) ButtonVariant.errorPrimary else ButtonVariant.primaryTiny
                            } else {
                                if (space.hasIssue) ButtonVariant.errorSecondary else ButtonVariant.secondaryTiny
                            },
                            modifier = Modifier
                                .onGloballyPositioned {
                                    // Same position bookkeeping as the classic-app button, so
                                    // auto-scroll works for either kind.
                                    buttonPositions.value = buttonPositions.value.toMap() + (index to IntOffset(
                                        it.positionInParent().x.toInt(),
                                        it.size.width
                                    ))
                                }
                                .widthIn(max = 150.dp)
                                .semantics {
                                    // Unlike the classic-app button, this semantics block does not
                                    // merge descendants.
                                    itemVoiceOver(
                                        context, space.displayName.text(context),
                                        index + 1, uiState.spaces.size + 1,
                                        index == uiState.selectedIndex
                                    )
                                },
                            onClick = { vm.onSpaceSelected(space, true) }
                        )
                    }
                }
                // The add button appears only when at least one non-classic space has a map status
                // other than `MapStatus.NoAssets`.
                if (
                    uiState.spaces.any { !it.isClassicApp && it.map != MapStatus.NoAssets }
                ) {
                    val context = LocalContext.current
                    IconButton(
                        variant = ButtonVariant.secondary,
                        iconId = PrimeR.drawable.ic_plus_tiny_white,
                        endPadding = spacingIconButton,
                        startPadding = Sizes.Spacing.None,
                        topPadding = Sizes.Spacing.None,
                        bottomPadding = Sizes.Spacing.None,
                        iconPadding = Sizes.Spacing.None,
                        modifier = Modifier.semantics(mergeDescendants = true) {
                            // The add button announces itself as the last position, `spaces.size +
                            // 1` of `spaces.size + 1`, and is never marked as selected.
                            itemVoiceOver(
                                context,
                                StringResource.Id(PrimeR.string.accessibility_add_new_space)
                                    .text(context),
                                uiState.spaces.size + 1, uiState.spaces.size + 1, false
                            )
                        },
                        onClick = onAddNewSpace
                    )
                }
            }
        },
        modifier = modifier.fillMaxWidth()
    ) {
    }
    // Composed after the loading stub, outside it, so the flow does not depend on `isLoading`.
    if (showCreateMap.value) {
        log("Showing CreateAMapFlowView")
        CreateAMapFlowView(
            params = CreateAMapFlowParams(),
            onClose = {
                log("CreateAMapFlowView closed")
                showCreateMap.value = false
            }
        )
    }
}

@Suppress("MagicNumber")
private fun SemanticsPropertyReceiver.itemVoiceOver(
    context: Context,
    spaceName: String, currPositionIndex: Int, totalSpaces: Int, isCurrentSpace: Boolean
) {
    // Builds two strings: first the position phrase from `accessibility_selector` with (current,
    // total), for example (2, 4); then it wraps that phrase together with the space name in either
    // the selected or the default label.
    contentDescription = StringResource.IdArgs(
        PrimeR.string.accessibility_selector,
        listOf(currPositionIndex, totalSpaces)
    )
        .text(context)
        .let {
            StringResource.IdArgs(
                if (isCurrentSpace) {
                    PrimeR.string.accessibility_space_label_selected
                } else {
                    PrimeR.string.accessibility_space_label_default
                },
                listOf(spaceName, it)
            ).text(context)
        }
}

@SuppressLint("PrimeVmPrefix")
@Suppress("UNCHECKED_CAST")
fun getSpacesSelectorMock(): SpacesSelectorProviding = object : SpacesSelectorProviding {
    // A fixed state built from `SpacesSelectorUiState.mock()`, exposed read-only and never
    // updated, because every callback below ignores its input.
    override val state = MutableStateFlow<SpacesSelectorUiState>(SpacesSelectorUiState.mock())
        .asStateFlow()

    // No setup is needed for a presenter whose state never changes.
    override fun initOnce(initParams: Unit) = Unit

    override fun onSpaceSelected(space: SpaceItem, fromClick: Boolean) = Unit
    override fun onClassicAppSelected(space: SpaceItem) = Unit
    override fun createMapClick(space: SpaceItem) = Unit

}

/**
 * The safe call makes logging do nothing when `primelogger` is null.
 */
private fun log(msg: String) = primelogger?.d("SpacesSelectorView", msg)

/**
 * Composes the preview theme with an empty body, so it renders nothing from this file.
 */
@Composable
fun SamplePrimeScreenPreview() {
    OasisPreviewTheme {

    }
}
