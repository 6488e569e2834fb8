/*
 * Renders a bottom-sheet step for renaming the map, as a Composable extension on
 * BaseMapEditFunction so it can read that receiver's metadata, apiResult, modifier and navigateTo.
 * The user types into a text field that shows the current name as a placeholder, and Save launches
 * setMapName in a coroutine. An effect keyed on apiResult then swaps the button for a spinner
 * while loading, and returns to the overview route once the result is known. The screen title is
 * hidden on entry, and the header's back action shows it again.
 */
package com.ixvetix.home.screens.mapEdit.mapActions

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
import com.ixvetix.home.mapEdit.models.MapEditResult
import com.ixvetix.home.mapEdit.models.MapMetadataEditing
import com.ixvetix.home.navigation.MapEditBottomSheetNav
import com.ixvetix.home.screens.mapEdit.BaseMapEditFunction
import com.ixvetix.home.screens.mapEdit.util.LeftAlignedHeader
import com.ixvetix.home.screens.mapEdit.util.MapEditScreenEvent
import com.ixvetix.home.views.common.LoadingView
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.buttons.StyledButton
import com.ixvetix.irobotui.elements.errorHandling.ToastStyle

import kotlinx.coroutines.launch

private const val LOG_TAG = "EditMapNameView"

@Composable
fun BaseMapEditFunction.EditMapNameContent(
    mapMetadataEditing: MapMetadataEditing,
    mapEditScreenEvent: MapEditScreenEvent,
) {
    // Keyed on Unit, so this runs only once, on first composition, not on every recomposition.
    LaunchedEffect(Unit) {
        mapEditScreenEvent.updateTitleVisibility(false)
    }

    // Falls back to the localized main-floor label when the map has no name. The result is used
    // both as the placeholder and in Save's enable check.
    val currentName = mapMetadataProviding.value.name
        ?: stringResource(id = R.string.main_floor)
    // Starts empty, so Save stays disabled until the user types something.
    val newName = remember {
        mutableStateOf("")
    }
    val scope = rememberCoroutineScope()
    // True while a save request is pending. It controls whether the bottom box shows the spinner
    // or the button.
    val showButtonLoading = remember {
        mutableStateOf(false)
    }
    val keyboardController = LocalSoftwareKeyboardController.current

    // Runs each time apiResult changes, so Success and Failure both navigate back
    // to the overview and Loading swaps the button for a spinner.
    LaunchedEffect(apiResult.value) {
        // None is left as a no-op, so the button stays as it is until a request starts.
        when (apiResult.value) {
            is MapEditResult.None -> {
            }
            is MapEditResult.Loading -> {
                showButtonLoading.value = true
            }
            is MapEditResult.Success -> {
                showButtonLoading.value = false
                navigateTo(MapEditBottomSheetNav.MapEditOverview.route)
            }
            is MapEditResult.Failure -> {
                // On failure, a warning toast is shown before returning to the overview, so the
                // user is told the rename did not succeed.
                mapEditScreenEvent.showToast(ToastStyle.WARNING)
                showButtonLoading.value = false
                navigateTo(MapEditBottomSheetNav.MapEditOverview.route)
            }
        }
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start,
    ) {
        // A weight with fill = false lets this column shrink to its content, while SpaceBetween in
        // the outer column keeps the button box pinned to the bottom.
        Column(
            modifier = Modifier.weight(1f, fill = false),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            LeftAlignedHeader(
                text = stringResource(R.string.map_edit_room_name)
            ) {
                // Undoes the title hiding done on entry, then leaves without saving anything.
                mapEditScreenEvent.updateTitleVisibility(true)
                navigateTo(MapEditBottomSheetNav.MapEditOverview.route)
            }
            Spacer(modifier = Modifier.padding(Sizes.Spacing.S))
            // Done on the keyboard only hides the keyboard. It does not save, so saving happens
            // through the button alone.
            TextField(
                modifier = Modifier.fillMaxWidth(),
                value = newName.value,
                onValueChange = { newName.value = it },
                placeholder = { Text(text = currentName) },
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Text,
                    imeAction = ImeAction.Done
                ),
                keyboardActions = KeyboardActions(onDone = {
                    keyboardController?.hide()
                }),
                singleLine = true
            )
        }

        // The fixed 80 dp height keeps the layout from jumping when the button is swapped for the
        // spinner.
        Box(
            modifier = Modifier.padding(
                start = Sizes.Spacing.Xs,
                end = Sizes.Spacing.Xs,
                bottom = Sizes.Spacing.Xxl
            )
                .height(80.dp),
            contentAlignment = Alignment.TopStart
        ) {
            if (showButtonLoading.value) {
                LoadingView(modifier = Modifier.align(Alignment.Center))
            } else {
                StyledButton(
                    modifier = Modifier
                        .fillMaxWidth(),
                    label = stringResource(R.string.save),
                    isEnabled = newName.value.isNotEmpty() && newName.value != currentName,
                    onClick = remember(scope, mapMetadataEditing) {
                        {
                            // The remembered lambda reads newName.value when clicked, so it sends
                            // the latest text. The launched coroutine belongs to the composition
                            // and is cancelled if this content leaves it.
                            scope.launch { mapMetadataEditing.setMapName(newName.value) }
                        }
                    }
                )
            }
        }
    }
}
