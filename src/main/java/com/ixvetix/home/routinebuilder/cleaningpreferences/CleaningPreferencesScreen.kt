/*
 * Shows a bottom sheet for editing an asset's cleaning preferences, opened and closed by whether
 * paramsIn holds a RegionData. A launched effect copies that value into both the sheet's
 * visibility and the view model. Every way of closing the sheet (back press, sheet dismissal,
 * saving) goes through one close lambda that notifies the view model and clears paramsIn. The
 * sheet content draws the state's title, a save button and a list of selector and switch rows.
 * Taps on those rows go back to the view model by their position in allPreferences.
 */
package com.ixvetix.home.routinebuilder.cleaningpreferences

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.ixvetix.common.logging.Log
import com.ixvetix.home.R
import com.ixvetix.home.entities.ContextProvider
import com.ixvetix.irobotui.components.bottomsheet.BottomSheetComponent
import com.ixvetix.irobotui.components.bottomsheet.BottomSheetSizes
import com.ixvetix.irobotui.components.bottomsheet.SheetSize
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.buttons.StyledButton
import com.ixvetix.irobotui.elements.colors.LocalColorScheme
import com.ixvetix.irobotui.elements.text.StyledText
import com.ixvetix.irobotui.elements.text.StyledTypography
import com.ixvetix.irobotui.ui.theme.OasisPreviewTheme
import com.ixvetix.irobotui.util.text
import kotlinx.coroutines.launch

/**
 * The default view model is built by the viewModel factory, which runs only when no instance is
 * stored yet. After that, new values of assetId, contextProvider or onSaveClick do not reach an
 * existing view model.
 */
@Composable
fun CleaningPreferencesScreen(
    assetId: String,
    contextProvider: ContextProvider = ContextProvider(context = LocalContext.current),
    onSaveClick: (RegionData) -> Unit = {},
    viewModel: CleaningPreferences = viewModel {
        CleaningPreferencesViewModel(
            assetId = assetId,
            contextProvider = contextProvider,
            onSaveClick = onSaveClick
        )
    },
    paramsIn: MutableState<RegionData?> = remember { mutableStateOf<RegionData?>(value = null) },
) {
    Box(
        modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart
    ) {
        // The visibility flag is separate from paramsIn because BottomSheetComponent takes a
        // MutableState<Boolean>. The effect below and onCloseClick keep the two in step.
        val isPresented = remember { mutableStateOf(false) }

        // This restarts on every change of paramsIn.value. Setting a RegionData opens the sheet
        // and applies it. Setting null hides the sheet and passes null to applyCurrentParams,
        // which also happens after onCloseClick clears it.
        LaunchedEffect(paramsIn.value) {
            isPresented.value = paramsIn.value != null
            viewModel.applyCurrentParams(paramsIn.value)
        }

        // Order matters: the view model is told first, then the sheet is hidden, and clearing
        // paramsIn last re-runs the effect above with null.
        val onCloseClick: () -> Unit = {
            viewModel.onCloseClicked()
            isPresented.value = false
            paramsIn.value = null
        }

        // Back presses are only caught while params are set, so with the sheet closed they reach
        // other handlers.
        BackHandler(enabled = paramsIn.value != null) { onCloseClick.invoke() }

        // The second sheetContent argument is ignored; only the current size is used, to hide the
        // list.
        BottomSheetComponent(
            modifier = Modifier,
            isVisible = isPresented,
            sheetSizes = remember {
                // Remembered so the same sizes object is passed on every recomposition.
                BottomSheetSizes(
                    defaultSize = SheetSize.UnderSystembar,
                    otherSizes = setOf(SheetSize.WrapContent)
                )
            },
            hideBottomSheet = onCloseClick,
            sheetContent = { currentSheetSize, _ ->
                val uiState = viewModel.uiState.collectAsStateWithLifecycle()
                val scope = rememberCoroutineScope()
                val onSaveChangesClick: () -> Unit = {
                    scope.launch {
                        // saveAndHide gets onCloseClick as its hide action. It runs in a scope
                        // tied to the sheet content's composition, so it is cancelled if that
                        // content leaves composition.
                        saveAndHide(viewModel = viewModel, hide = onCloseClick)
                    }
                }
                CleaningPreferencesContent(
                    uiState = uiState,
                    currentSheetSize = currentSheetSize,
                    onSaveChangesClick = onSaveChangesClick,
                    onSelectorClick = { selectorPosition, optionPosition -> viewModel.onSelectorClick(selectorPosition, optionPosition) },
                    onSwitchClick = { switchPosition, switchState -> viewModel.onSwitchClick(switchPosition, switchState) },
                )
            }
        )
    }
}

/**
 * Stateless: it reads uiState.value directly, so it recomposes when the state changes. The
 * selector and switch positions it reports are indices into the whole allPreferences list, not
 * counts among selectors or switches alone.
 */
@Composable
fun CleaningPreferencesContent(
    uiState: State<CleaningPreferencesUiState>,
    currentSheetSize: SheetSize,
    onSaveChangesClick: () -> Unit,
    onSelectorClick: (selectorPosition: Int, selectedPosition: Int) -> Unit,
    onSwitchClick: (switchPosition: Int, isOn: Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(color = LocalColorScheme.current.surface.white),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        StyledText(
            styledTypography = StyledTypography.titleM,
            modifier = Modifier.padding(
                start = Sizes.Spacing.L,
                top = Sizes.Spacing.Xl,
                bottom = Sizes.Spacing.Xl
            ),
            text = uiState.value.title.text()
        )
        // The save button stays visible at every sheet size, XSmall included.
        StyledButton(
            onClick = onSaveChangesClick,
            modifier = Modifier
                .padding(bottom = Sizes.Spacing.S)
                .padding(horizontal = Sizes.Spacing.L)
                .height(Sizes.Spacing.Xl4),
            title = stringResource(id = R.string.routine_builder_config_save_button)
        )
        // Only the preference list fades out at XSmall; the title and save button remain.
        AnimatedVisibility(
            visible = currentSheetSize != SheetSize.XSmall,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            Column(
                modifier = Modifier
                    .padding(horizontal = Sizes.Spacing.L)
                    .wrapContentHeight(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // This is remembered inside AnimatedVisibility, so the list's scroll position
                // lasts only while the list is shown.
                val listState = rememberLazyListState()
                LazyColumn(
                    modifier = Modifier
                        .wrapContentHeight(),
                    state = listState,
                    contentPadding = PaddingValues(bottom = Sizes.Spacing.Xl5)
                ) {
                    item {}

                    // The key joins the index with the item's string form, for example "prefs_2"
                    // plus the item's text. The index prefix keeps keys unique, and any change to
                    // a preference's value gives a new key, so the row is treated as a new item.
                    // Because of the empty item above, lazy indices are one ahead of i, but i, the
                    // allPreferences position, is what the callbacks receive.
                    itemsIndexed(
                        items = uiState.value.allPreferences,
                        key = { i, v -> "prefs_$i$v" }
                    ) { i, pref ->
                        when (pref) {
                            is CleaningPreferencesUiState.Selector -> SelectorOptionItem(
                                selector = pref,
                                onSelected = { onSelectorClick(i, it) }
                            )

                            is CleaningPreferencesUiState.Switch -> SwitchOptionItem(
                                option = pref,
                                onCheckedChange = { onSwitchClick(i, it) })
                        }
                    }
                }
            }
        }
    }
}

/**
 * The title and switch share one row, with a details line below that depends on the switch
 * position. Missing texts are drawn as empty strings.
 */
@Composable
internal fun SwitchOptionItem(
    option: CleaningPreferencesUiState.Switch,
    modifier: Modifier = Modifier,
    onCheckedChange: (Boolean) -> Unit = {}
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            StyledText(
                modifier = Modifier.align(alignment = Alignment.CenterStart),
                styledTypography = StyledTypography.labelL,
                text = option.title ?: "",
                textColor = LocalColorScheme.current.contentPrimary,
            )
            // The checked state comes only from option.isOn. A toggle calls onCheckedChange, and
            // the switch moves only once the state reports the new value.
            Switch(
                modifier = Modifier.align(alignment = Alignment.CenterEnd),
                checked = option.isOn,
                onCheckedChange = onCheckedChange
            )
        }
        // Only the text for the current position is shown. With isOn true and detailsOn null, the
        // line is empty even when detailsOff is set.
        StyledText(
            styledTypography = StyledTypography.bodyM,
            text = if (option.isOn) option.detailsOn ?: "" else option.detailsOff ?: "",
            textColor = LocalColorScheme.current.contentSecondary,
        )
    }
}

/**
 * Draws only a green box inside the preview theme; none of this file's other composables appear in
 * it.
 */
@Preview
@Composable
private fun CleaningPreferencesScreenPreview() {
    OasisPreviewTheme {
        Box(modifier = Modifier.background(color = Color.Green))
    }
}

/**
 * Draws a title with the active option's name, a pill-shaped row of icon segments, and the active
 * option's description when it has one.
 */
@Composable
internal fun SelectorOptionItem(
    selector: CleaningPreferencesUiState.Selector,
    modifier: Modifier = Modifier,
    onSelected: (Int) -> Unit = {},
) {
    // getOrNull makes an out-of-range selected value, such as -1 or options.size, give null. The
    // value label is then empty, no segment is highlighted and no description is drawn.
    val activeOption = selector.options.getOrNull(selector.selected)
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = Sizes.Spacing.M),
            contentAlignment = Alignment.TopStart
        ) {
            StyledText(
                modifier = Modifier.align(alignment = Alignment.CenterStart),
                styledTypography = StyledTypography.labelL,
                text = selector.title ?: "",
                textColor = LocalColorScheme.current.contentPrimary,
            )
            StyledText(
                modifier = Modifier.align(alignment = Alignment.CenterEnd),
                styledTypography = StyledTypography.bodyM,
                text = activeOption?.title ?: "",
                textColor = LocalColorScheme.current.contentSecondary,
            )
        }
        // The background and clip both use CircleShape, so the track and anything drawn in it keep
        // rounded ends.
        Row(
            modifier = Modifier
                .background(
                    color = LocalColorScheme.current.surfaceBg,
                    shape = CircleShape
                )
                .clip(shape = CircleShape)
                .height(height = Sizes.Spacing.Xl4),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Each segment has weight 1f, so width is split evenly, for example a third each for
            // three options. Only the segment whose index equals selected gets the dark
            // background.
            selector.options.forEachIndexed { i, option ->
                val itemModifier = if (selector.selected == i) Modifier
                    .background(
                        color = LocalColorScheme.current.surfaceBlack,
                        shape = MaterialTheme.shapes.extraLarge
                    )
                    .clip(shape = MaterialTheme.shapes.extraLarge)
                else Modifier
                // A tap on any segment, the selected one included, calls onSelected with that
                // segment's index.
                Box(
                    modifier = itemModifier
                        .fillMaxHeight()
                        .weight(weight = 1f)
                        .clickable { onSelected(i) },
                    contentAlignment = Alignment.Center
                ) {
                    // The icon is told whether its segment is selected, so it can draw itself
                    // differently.
                    option.icon.content(Modifier, selector.selected == i)
                }
            }
        }
        // The description line appears only when the active option exists and its description is
        // non-null.
        activeOption?.description?.let { description ->
            StyledText(
                modifier = Modifier.padding(top = Sizes.Spacing.Xs),
                styledTypography = StyledTypography.bodyM,
                text = description,
                textColor = LocalColorScheme.current.contentSecondary,
            )
        }
    }
}

/**
 * Every message goes out under the one fixed tag, whichever function calls this.
 */
internal fun log(message: String) =
    Log.globalLogger.d("CleaningPreferencesScreen", message)
