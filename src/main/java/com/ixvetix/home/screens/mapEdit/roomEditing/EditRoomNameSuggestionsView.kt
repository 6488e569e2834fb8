/*
 * Shows a bottom-sheet screen for picking a room's name from suggested labels and saving it.
 * EditRoomNameSuggestionsContent holds the state. It loads suggestions for the room and collects
 * the auto and default label lists and the current selection from MapEditViewModel. It also
 * watches the save result, showing a toast and navigating back to the room edit sheet. It hands
 * plain values and callbacks to RoomNameSuggestionsContent, which draws the header, the two label
 * sections, a loading overlay and the save button. Each row is a RoomLabelItem: ordinary labels
 * toggle the selection through the view model, while editable ones open the name-category sheet
 * instead.
 */
package com.ixvetix.home.screens.mapEdit.roomEditing

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import android.content.Context
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.ixvetix.common.ui.v2.theme.IRobotColor
import com.ixvetix.home.R
import com.ixvetix.home.mapEdit.MapEditViewModel
import com.ixvetix.home.mapEdit.SelectionEvent
import com.ixvetix.home.mapEdit.models.MapEditResult
import com.ixvetix.home.mapEdit.models.MapRoomEditing
import com.ixvetix.home.mapEdit.models.RoomLabelModel
import com.ixvetix.home.navigation.MapEditBottomSheetNav
import com.ixvetix.home.screens.mapEdit.BaseMapEditFunction
import com.ixvetix.home.screens.mapEdit.util.MapEditScreenEvent
import com.ixvetix.home.screens.mapEdit.util.LeftAlignedHeader
import com.ixvetix.home.views.common.LoadingView
import com.ixvetix.irobotui.components.bottomsheet.SheetSize
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.buttons.StyledButton
import com.ixvetix.irobotui.elements.colors.LocalColorScheme
import com.ixvetix.irobotui.elements.errorHandling.ToastStyle
import com.ixvetix.irobotui.elements.text.StyledText
import com.ixvetix.irobotui.elements.text.StyledTypography
import com.ixvetix.irobotui.ui.theme.OasisPreviewTheme
import com.ixvetix.irobotui.util.appText
import com.ixvetix.irobotui.util.StringResource
import kotlinx.coroutines.launch

private const val LOG_TAG = "EditRomNameSuggestionsView"

/**
 * Stateful entry point for the sheet. It owns the save flow and turns view-model state into plain
 * arguments for RoomNameSuggestionsContent, so that layout never touches the view model or
 * navigation.
 */
@Composable
fun BaseMapEditFunction.EditRoomNameSuggestionsContent(
    roomId: String,
    selectionEvent: SelectionEvent,
    mapRoomEditing: MapRoomEditing,
    mapEditScreenEvent: MapEditScreenEvent,
    currentSheetSize: MutableState<SheetSize>,
    viewModel: MapEditViewModel,
) {
    // Remembered per receiver and room so the lambda keeps one identity across recompositions. It
    // is used both by the header close button and after a save finishes, and in both cases it
    // returns to the room edit sheet for the same room.
    val onCloseClick = remember(this, roomId) { { navigateTo(MapEditBottomSheetNav.RoomEdit(roomId)) } }
    // Tapping an editable label goes to the name-category sheet for this room rather than changing
    // the selection here.
    val onEditClick = remember(this, roomId) {
        { navigateTo(MapEditBottomSheetNav.RoomNameCategoryType(roomId)) }
    }
    val isSavingState = remember { mutableStateOf(false) }
    val coroutineScope = rememberCoroutineScope()

    // Success and Failure both clear the saving flag and go back to the room edit sheet. Only the
    // toast style differs. None leaves everything unchanged.
    // A finished result that is already present when the sheet opens belongs to an earlier save.
    val isFirstResult = remember { mutableStateOf(true) }
    // The effect restarts each time apiResult.value changes, and isFirstResult is true only on the
    // first run after entering composition. Example: the sheet opens while a Success from an
    // earlier save is still held, so that run is stale and shows no toast; a later Loading then
    // Success runs with isStale false and closes the sheet. Loading is not gated by staleness.
    LaunchedEffect(apiResult.value) {
        val isStale = isFirstResult.value
        isFirstResult.value = false
        when (apiResult.value) {
            is MapEditResult.None -> {}
            is MapEditResult.Loading -> isSavingState.value = true
            is MapEditResult.Success -> if (!isStale) {
                mapEditScreenEvent.showToast(ToastStyle.SUCCESS)
                isSavingState.value = false
                onCloseClick()
            }
            is MapEditResult.Failure -> if (!isStale) {
                mapEditScreenEvent.showToast(ToastStyle.WARNING)
                isSavingState.value = false
                onCloseClick()
            }
        }
    }
    // Computed once per roomId from the selection event. It falls back to an empty string when the
    // room is not found or has no name, so the loader always gets a non-null name.
    val initialName = remember(roomId) {
        val room = selectionEvent.lookUpRoomEvent(roomId)
        room?.name?.appText() ?: ""
    }
    // Runs once per roomId, after initialName has been remembered under the same key, so the
    // suggestions are seeded with the matching room's name.
    LaunchedEffect(roomId) {
        mapRoomEditing.loadRoomNameSuggestions(roomId, initialName)
    }
    // These three flows drive recomposition: any new list or selection from the view model redraws
    // the sheet.
    val autoRoomLabels by viewModel.sortedAutoRoomLabels.collectAsState()
    val defaultRoomLabels by viewModel.sortedDefaultRoomLabels.collectAsState()
    val currentRoomLabel by viewModel.selectedRoomLabel.collectAsState()
    // Derived from the same apiResult on every recomposition, so the overlay, the button text and
    // saveEnabled all flip together when a save starts or ends.
    val isSaving = apiResult.value is MapEditResult.Loading
    // Null when nothing is selected or the selected title yields no text; that null is passed on
    // to the save action as is.
    val titleText = currentRoomLabel?.title?.appText()

    // Re-evaluated on each recomposition, and a change to selectedRoomLabel triggers one. Save is
    // therefore enabled only while no save is in flight and the view model reports the selection
    // differs from the starting one.
    val saveEnabled = !isSaving && viewModel.hasSelectionChanged()
    val listState = rememberLazyListState()

    // Jumps back to the first row whenever the room or either label list changes, so a refreshed
    // list does not open scrolled partway down.
    LaunchedEffect(roomId, autoRoomLabels, defaultRoomLabels) {
        listState.scrollToItem(0)
    }
    // Keyed on titleText and currentRoomLabel, so each tap saves the selection shown at that
    // moment. The coroutine runs in the composition's scope and is cancelled if this content
    // leaves composition.
    val onSaveClick = remember(coroutineScope, mapRoomEditing, roomId, titleText, currentRoomLabel) {
        {
            coroutineScope.launch {
                SetCustomRoomNameAction(mapRoomEditing, roomId, titleText, mutableStateOf(currentRoomLabel))()
            }
            // Returning Unit keeps the lambda typed () -> Unit instead of returning the launched
            // Job.
            Unit
        }
    }

    // Tapping the already selected label clears the selection. Example: with "kitchen" selected,
    // tapping kitchen makes takeIf fail and passes null, while tapping "office" selects office.
    // Keying on currentRoomLabel keeps the comparison against the latest selection.
    val onSelect = remember(viewModel, currentRoomLabel) {
        { label: RoomLabelModel ->
            viewModel.setSelectedRoomLabel(label.takeIf {
                it.titleId != currentRoomLabel?.titleId
            })
        }
    }
    // Remembered wrappers give RoomNameSuggestionsContent stable callback identities.
    val onEditableLabelClick: () -> Unit =
        remember(onEditClick) { { onEditClick() } }
    val onCloseClickCallback: () -> Unit =
        remember(onCloseClick) { { onCloseClick() } }
    // Reads currentSheetSize only when called, so the size state is read by whoever invokes it
    // rather than during this composition.
    val getCurrentSize: () -> SheetSize =
        remember(currentSheetSize) { { currentSheetSize.value } }
    RoomNameSuggestionsContent(
        onSaveClick = onSaveClick,
        autoNames = autoRoomLabels,
        defaultNames = defaultRoomLabels,
        selected = currentRoomLabel,
        onSelect = onSelect,
        onEditableLabelClick = onEditableLabelClick,
        onCloseClick = onCloseClickCallback,
        isSaving = isSaving,
        saveEnabled = saveEnabled,
        listState = listState,
        currentSize = getCurrentSize,
        modifier = modifier
    )
}

/**
 * Stateless layout. Everything it shows comes from its parameters, and every user action is
 * reported through the callbacks, which makes it usable from previews with fixed data.
 */
@Composable
internal fun RoomNameSuggestionsContent(
    onSaveClick: () -> Unit,
    autoNames: List<RoomLabelModel>,
    defaultNames: List<RoomLabelModel>,
    selected: RoomLabelModel?,
    onSelect: (RoomLabelModel) -> Unit,
    onEditableLabelClick: () -> Unit,
    onCloseClick: () -> Unit,
    isSaving: Boolean,
    saveEnabled: Boolean,
    listState: LazyListState,
    currentSize: () -> SheetSize,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        LeftAlignedHeader(
            text = stringResource(id = R.string.map_edit_room_name),
            onCloseClick = onCloseClick
        )
        // Stacks the list, the optional saving overlay and the save button in that order; later
        // children draw on top.
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            // The large bottom content padding leaves room at the end of the list, because the
            // save button is drawn over the bottom of the same Box.
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                state = listState,
                contentPadding = PaddingValues(
                    top = Sizes.Spacing.s,
                    bottom = Sizes.Spacing.xl5
                )
            ) {
                // The auto section, made of a spacer, its rows and a closing divider, appears only
                // when there are auto names. Default rows are always emitted, even with an empty
                // auto list.
                if (autoNames.isNotEmpty()) {
                    item {
                        Spacer(modifier = Modifier.height(Sizes.Spacing.s))
                    }
                    // LazyColumn keys must be unique, so two auto labels sharing a titleId would
                    // fail. The "room_name" prefix keeps these keys apart from default rows with
                    // the same titleId: "office" gives "room_nameoffice" here.
                    items(autoNames, key = { "room_name${it.titleId}" }) { label ->
                        RoomLabelItem(
                            label = label,
                            isSelected = selected?.titleId == label.titleId,
                            onSelect = onSelect,
                            onEditableLabelClick = onEditableLabelClick
                        )
                    }
                    item {
                        HorizontalDivider()
                    }
                }
                // Default keys also carry isEnabled, so "office" enabled gives
                // "default_room_nameoffice_true"; toggling it produces a new key and the row is
                // treated as a new item.
                items(defaultNames, key = { "default_room_name${it.titleId}_${it.isEnabled}" }) { label ->
                    RoomLabelItem(
                        label = label,
                        isSelected = selected?.titleId == label.titleId,
                        onSelect = onSelect,
                        onEditableLabelClick = onEditableLabelClick
                    )
                }
            }

            // While saving, a full-size box with LoadingView covers the list; the save button is
            // declared after it and so stays above the overlay.
            if (isSaving) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .pointerInput(Unit) { },
                    contentAlignment = Alignment.TopStart
                ) {
                    LoadingView()
                }
            }

            // Shows the saving text while a save is in flight. Whether it can be tapped depends
            // only on saveEnabled, which the stateful caller already forces off during saving.
            StyledButton(
                modifier = Modifier.align(Alignment.BottomCenter),
                text = stringResource(if (isSaving) R.string.saving else R.string.save),
                enabled = saveEnabled,
                onClick = onSaveClick
            )
        }
    }
}

/**
 * One selectable row: a radio indicator, the label title, an optional custom-name subtitle and,
 * for editable labels, an edit icon.
 */
@Composable
internal fun RoomLabelItem(
    label: RoomLabelModel,
    isSelected: Boolean,
    onSelect: (RoomLabelModel) -> Unit,
    onEditableLabelClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val labelText = label.title.appText()
    val isEnabled = label.isEnabled
    // Disabled rows ignore taps. Enabled editable rows call onEditableLabelClick and never
    // onSelect, so their selection is not changed from this row.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable(enabled = isEnabled, onClick = { if (label.isEditable) onEditableLabelClick() else onSelect(label) }),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The radio button only displays state; taps are handled by the surrounding row.
        RadioButtonComponent(
            isSelected = isSelected,
            isEnabled = label.isEnabled
        )
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(
                    start = Sizes.Spacing.m,
                    top = Sizes.Spacing.m,
                    end = Sizes.Spacing.none,
                    bottom = Sizes.Spacing.m
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A title without text renders as an empty string, and a disabled label uses the
            // disabled content colour.
            StyledText(
                text = labelText ?: "",
                style = StyledTypography.labelL,
                color = if (label.isEnabled) LocalColorScheme.current.contentPrimary
                else LocalColorScheme.current.contentDisabled
            )
            val customName = label.customName
            // The subtitle appears only for an editable, selected label with a non-blank custom
            // name. The preview's Bathroom row, with an empty name, shows none, and the Living
            // Room row shows none because it is not selected.
            if (label.isEditable && isSelected && !customName.isNullOrBlank()) {
                StyledText(
                    text = customName,
                    style = StyledTypography.bodyS,
                    color = LocalColorScheme.current.contentSecondary
                )
            }
        }
        if (label.isEditable) {
            // Color.Unspecified draws the drawable with its own colours instead of tinting it.
            Icon(
                painter = painterResource(id = R.drawable.ic_edit_custom),
                contentDescription = stringResource(R.string.edit),
                tint = Color.Unspecified
            )
        }
    }
}

/**
 * Passing onClick = null makes the radio button display-only. Both disabled colours are the same,
 * so a disabled row looks identical whether selected or not.
 */
@Composable
private fun RadioButtonComponent(
    isSelected: Boolean,
    isEnabled: Boolean,
    modifier: Modifier = Modifier
) {
    RadioButton(
        selected = isSelected,
        onClick = null,
        modifier = modifier,
        enabled = isEnabled,
        colors = RadioButtonDefaults.colors(
            selectedColor = IRobotColor.accentPrimary,
            unselectedColor = IRobotColor.accentSecondary,
            disabledSelectedColor = IRobotColor.backgroundTertiary,
            disabledUnselectedColor = IRobotColor.backgroundTertiary
        )
    )
}

/**
 * Sample layout with the first auto label ("kitchen") selected. The save callback only changes the
 * local sheet size, which is visible solely through the currentSize lambda.
 */
@Preview(showBackground = true, backgroundColor = 0xFFFFFFFF, widthDp = 360, heightDp = 640)
@Composable
private fun RoomNameSuggestionsContentPreview() {
    OasisPreviewTheme {
        val context = LocalContext.current
        val sheetSize = remember { mutableStateOf<SheetSize>(SheetSize.UnderSystembar) }
        val currentSheetSize: () -> SheetSize = remember { { sheetSize.value } }
        RoomNameSuggestionsContent(
            onSaveClick = { sheetSize.value = SheetSize.Medium },
            autoNames = getPreviewRoomLabelModelAuto(context),
            defaultNames = getPreviewRoomLabelModelDefrault(context),
            selected = getPreviewRoomLabelModelAuto(context)[0],
            onSelect = {},
            onEditableLabelClick = {},
            onCloseClick = {},
            isSaving = false,
            listState = rememberLazyListState(),
            currentSize = currentSheetSize,
            saveEnabled = true
        )
    }
}

/**
 * Covers the combinations of editable, selected and custom-name states that decide whether the
 * subtitle and edit icon appear.
 */
@Preview(showBackground = true, backgroundColor = 0xFFFFFFFF, widthDp = 360)
@Composable
private fun RoomLabelItemPreview_CustomStates() {
    OasisPreviewTheme {
        val selected = remember { mutableStateOf(false) }
        LazyColumn(
            modifier = Modifier.fillMaxWidth(),
            contentPadding = PaddingValues(
                top = Sizes.Spacing.s,
                bottom = Sizes.Spacing.xl5
            )
        ) {
            // Editable item selected with custom name
            item {
                RoomLabelItem(
                    label = RoomLabelModel(
                        roomType = "Office",
                        isEditable = true,
                        isEnabled = true,
                        customName = "My Office",
                        titleId = "office_1"
                    ),
                    isSelected = true,
                    onSelect = {},
                    onEditableLabelClick = { selected.value = true }
                )
            }

            // Editable item not selected with custom name
            item {
                RoomLabelItem(
                    label = RoomLabelModel(
                        roomType = "Living Room",
                        isEditable = true,
                        isEnabled = true,
                        customName = "My Living Room",
                        titleId = "living_room_1"
                    ),
                    isSelected = false,
                    onSelect = {},
                    onEditableLabelClick = { selected.value = true }
                )
            }

            // Non-editable item selected
            item {
                RoomLabelItem(
                    label = RoomLabelModel(
                        roomType = "Bedroom",
                        isEditable = false,
                        isEnabled = true,
                        customName = null,
                        titleId = "bedroom_1"
                    ),
                    isSelected = true,
                    onSelect = {},
                    onEditableLabelClick = { selected.value = true }
                )
            }

            // Non-editable item not selected
            item {
                RoomLabelItem(
                    label = RoomLabelModel(
                        roomType = "Kitchen",
                        isEditable = false,
                        isEnabled = true,
                        customName = null,
                        titleId = "kitchen_1"
                    ),
                    isSelected = false,
                    onSelect = {},
                    onEditableLabelClick = { selected.value = true }
                )
            }

            // Editable item not selected with empty custom name
            item {
                RoomLabelItem(
                    label = RoomLabelModel(
                        roomType = "Bathroom",
                        isEditable = true,
                        isEnabled = true,
                        customName = "",
                        titleId = "bathroom_1"
                    ),
                    isSelected = false,
                    onSelect = {},
                    onEditableLabelClick = {}
                )
            }
        }
    }
}

// Preview labels (room types as their titles): auto-named suggestions and the default list.
@Suppress("UNUSED_PARAMETER")
private fun getPreviewRoomLabelModelAuto(context: Context) =
    listOf("kitchen", "kitchen_2").map { RoomLabelModel(titleId = it, roomType = "kitchen") }

/**
 * The default preview ids "bedroom" and "office" differ from the auto ids, so their keyed rows
 * stay distinct and only "kitchen" shows as selected. The context argument is not read, which the
 * suppression covers.
 */
@Suppress("UNUSED_PARAMETER")
private fun getPreviewRoomLabelModelDefrault(context: Context) =
    listOf("bedroom", "office").map { RoomLabelModel(titleId = it, roomType = it) }
