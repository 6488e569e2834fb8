/*
 * Renders the map-edit sheet for renaming a clean zone, with a close header, a single-line text
 * field and a save button. The starting text is the name of the zone found by id through the
 * selection event, or else the passed name. Saving a zone that has geometry launches an update
 * through the clean-zone editing object. A LaunchedEffect watches the receiver's apiResult to
 * toggle loading, show a toast and leave. navigateAway sets title visibility first, then picks the
 * edit or add destination.
 */
package com.ixvetix.home.screens.mapEdit.zones

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

import com.ixvetix.home.R
import com.ixvetix.home.mapEdit.SelectionEvent
import com.ixvetix.home.mapEdit.models.MapCleanZoneEditing
import com.ixvetix.home.mapEdit.models.MapEditResult
import com.ixvetix.home.navigation.MapEditBottomSheetNav
import com.ixvetix.home.screens.mapEdit.BaseMapEditFunction
import com.ixvetix.home.screens.mapEdit.util.LeftAlignedHeader
import com.ixvetix.home.screens.mapEdit.util.MapEditScreenEvent
import com.ixvetix.home.views.common.LoadingView
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.buttons.StyledButton
import com.ixvetix.irobotui.elements.errorHandling.ToastStyle

import kotlinx.coroutines.launch

@Composable
fun BaseMapEditFunction.EditCleanZoneNameContent(
    cleanZoneId: String?,
    cleanZoneName: String?,
    shouldReturnToEdit: Boolean,
    selectionEvent: SelectionEvent,
    mapCleanZoneEditing: MapCleanZoneEditing,
    mapEditScreenEvent: MapEditScreenEvent,
) {
    // Decides whether the loading view replaces the save button; the effect sets it true only for
    // a Loading result.
    val isLoading = remember { mutableStateOf(false) }
    // Recomputed on every recomposition: the zone's current name wins, so when the id is set but
    // the lookup or its name is null, the passed name is used.
    val placeholder = if (cleanZoneId != null) {
        val zone = selectionEvent.lookUpCleanZoneEvent(cleanZoneId)
        zone?.name ?: cleanZoneName
    } else cleanZoneName

    // Not keyed, so the field is seeded from the placeholder only on first composition and later
    // placeholder changes never reset typed text; a null placeholder seeds an empty string.
    val text = remember { mutableStateOf(placeholder ?: "") }
    val coroutineScope = rememberCoroutineScope()
    val keyboardController = LocalSoftwareKeyboardController.current

    // Keyed on apiResult.value, so it reruns whenever the result changes; Success and Failure both
    // hide the loader and leave with the title hidden (true), differing only in toast style.
    LaunchedEffect(apiResult.value) { when (apiResult.value) {
        is MapEditResult.None -> {}
        is MapEditResult.Loading -> isLoading.value = true
        is MapEditResult.Success -> {
            mapEditScreenEvent.showToast(ToastStyle.SUCCESS)
            isLoading.value = false
            navigateAway(mapEditScreenEvent, shouldReturnToEdit, cleanZoneId, text, true)
        }

        is MapEditResult.Failure -> {
            mapEditScreenEvent.showToast(ToastStyle.WARNING)
            isLoading.value = false
            navigateAway(mapEditScreenEvent, shouldReturnToEdit, cleanZoneId, text, true)
        }
    } }

    // SpaceBetween pushes the button box to the bottom, while weight(1f, false) lets the header
    // and field shrink without being forced to fill.
    Column(modifier = modifier, verticalArrangement = Arrangement.SpaceBetween) {
        Column(modifier = Modifier.weight(1f, false)) {
            LeftAlignedHeader(
                text = stringResource(id = R.string.map_edit_room_name),
                onCloseClick = {
                    navigateAway(mapEditScreenEvent, shouldReturnToEdit, cleanZoneId, text)
                }
            )
            Spacer(modifier = Modifier.padding(Sizes.Spacing.s))
            TextField(
                modifier = Modifier.fillMaxWidth(),
                value = text.value,
                onValueChange = { text.value = it },
                placeholder = { Text(text = placeholder ?: "") },
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Text,
                    imeAction = ImeAction.Done
                ),
                keyboardActions = KeyboardActions(
                    onDone = {
                        keyboardController?.hide()
                    }
                ),
                singleLine = true
            )
        }

        Box(
            Modifier
                .padding(
                    start = Sizes.Spacing.xs,
                    end = Sizes.Spacing.xs,
                    bottom = Sizes.Spacing.xxl
                )
                .height(80.dp)
        ) {
            if (isLoading.value) {
                LoadingView(
                    modifier = Modifier.align(Alignment.Center)
                )
            } else {
                StyledButton(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(id = R.string.save),
                    enabled = text.value.isNotEmpty() && text.value != placeholder,
                    onClick = {
                        if (selectionEvent.lookUpCleanZoneEvent(cleanZoneId ?: "")?.geometry != null) {
                            coroutineScope.launch {
                                // The zone is looked up again inside the coroutine, so if it or
                                // its geometry is gone by then, no update is sent and the screen
                                // stays put.
                                val cleanZoneModel = selectionEvent.lookUpCleanZoneEvent(cleanZoneId ?: "")
                                if (cleanZoneModel != null) {
                                    cleanZoneModel.geometry?.let {
                                        mapCleanZoneEditing.updateCleanZone(
                                            id = cleanZoneId ?: "",
                                            name = text.value,
                                            geometry = it
                                        )
                                    }
                                }
                            }
                        } else {
                            // With no geometry no request is made; the success toast shows and the
                            // sheet leaves at once with the title visible.
                            isLoading.value = true
                            mapEditScreenEvent.showToast(ToastStyle.SUCCESS)
                            isLoading.value = false
                            navigateAway(mapEditScreenEvent, shouldReturnToEdit, cleanZoneId, text)
                        }
                    }
                )
                Spacer(modifier = Modifier.padding(50.dp))
            }
        }
    }
}

/**
 * Shared by close, save and result handling; isTitleInvisible defaults to false so only the result
 * paths hide the title.
 */
private fun BaseMapEditFunction.navigateAway(
    mapEditScreenEvent: MapEditScreenEvent,
    shouldReturnToEdit: Boolean,
    cleanZoneId: String?,
    text: MutableState<String>,
    isTitleInvisible: Boolean = false
) {
    mapEditScreenEvent.updateTitleVisibility(isTitleInvisible)
    // Returning to edit carries the zone id (empty when null); otherwise the add flow receives the
    // typed name.
    if (shouldReturnToEdit) {
        navigateTo(MapEditBottomSheetNav.CleanZoneEdit(cleanZoneId ?: ""))
    } else {
        navigateTo(MapEditBottomSheetNav.CleanZoneAdd(text.value))
    }
}
