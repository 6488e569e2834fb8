/*
 * Shows a bottom-sheet screen for entering a custom room name. EditCustomRoomNameContent takes the
 * room names from the view model's map details and asks mapRoomEditing for a validator built from
 * them. It passes that validator to RoomCustomNameContent, which holds the typed text and the
 * latest validation result. Saving starts setCustomRoomName in a coroutine, and the outcome is
 * read back from apiResult, which sets the saving flag, shows toasts and navigates back to the
 * room edit sheet. CustomRoomNameField draws the input with its error icon, its error message or
 * remaining-character counter, and requests focus shortly after it appears.
 */
package com.ixvetix.home.screens.mapEdit.roomEditing

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign

import com.ixvetix.common.logging.Log
import com.ixvetix.home.R
import com.ixvetix.home.mapEdit.MapEditViewModel
import com.ixvetix.home.mapEdit.models.MapEditResult
import com.ixvetix.home.mapEdit.models.MapRoomEditing
import com.ixvetix.home.navigation.MapEditBottomSheetNav
import com.ixvetix.home.screens.mapEdit.BaseMapEditFunction
import com.ixvetix.home.screens.mapEdit.util.LeftAlignedHeader
import com.ixvetix.home.screens.mapEdit.util.MapEditScreenEvent
import com.ixvetix.home.screens.mapEdit.util.TextInputValidationResult
import com.ixvetix.home.screens.mapEdit.util.TextInputValidator
import com.ixvetix.home.screens.mapEdit.util.extractMaxLength
import com.ixvetix.irobotui.components.bottomsheet.SheetSize
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.buttons.StyledButton
import com.ixvetix.irobotui.elements.colors.LocalColorScheme
import com.ixvetix.irobotui.elements.errorHandling.ToastStyle
import com.ixvetix.irobotui.elements.text.StyledText
import com.ixvetix.irobotui.elements.text.StyledTypography
import com.ixvetix.irobotui.ui.theme.OasisPreviewTheme
import com.ixvetix.irobotui.util.text

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

private const val LOG_TAG = "EditCustomRoomNameView"

/**
 * Every message from this screen goes to the global logger at debug level under one fixed tag.
 */
private fun log(message: String) {
    Log.globalLogger.d(LOG_TAG, message)
}

@Composable
fun BaseMapEditFunction.EditCustomRoomNameContent(
    roomId: String,
    typeId: String,
    mapRoomEditing: MapRoomEditing,
    mapEditScreenEvent: MapEditScreenEvent,
    currentSheetSize: MutableState<SheetSize>,
    viewModel: MapEditViewModel
) {
    // Sits in the composable body, so it logs again on every recomposition, not just when the
    // sheet opens.
    log("open with: roomId:$roomId, typeId:$typeId")

    // The header's close action leads to the name-suggestions sheet, while a finished save leads
    // to the room edit sheet through onEditRoom.
    val onSuggestions: () -> Unit = {
        navigateTo(MapEditBottomSheetNav.RoomNameSuggestions(roomId))
    }

    val onEditRoom: () -> Unit = {
        navigateTo(MapEditBottomSheetNav.RoomEdit(roomId))
    }
    // Remembered so the flag survives recomposition. It becomes true only when apiResult reports
    // Loading, and while it is true the save button is disabled and its label changes.
    val isSaving = remember { mutableStateOf(false) }

    // This runs once per new result. Success and Failure both show a toast, clear isSaving
    // and return to the room edit sheet, so the two outcomes differ only in toast style.
    LaunchedEffect(apiResult.value) {
        when (val result = apiResult.value) {
            is MapEditResult.None -> Unit

            is MapEditResult.Loading -> {
                isSaving.value = true
            }

            is MapEditResult.Success -> {
                mapEditScreenEvent.showToast(ToastStyle.SUCCESS)
                isSaving.value = false
                onEditRoom()
            }

            is MapEditResult.Failure -> {
                mapEditScreenEvent.showToast(ToastStyle.WARNING)
                isSaving.value = false
                onEditRoom()
            }
        }
    }

    val mapDetails by viewModel.mapDetailsProviding.collectAsState()

    // Keyed on mapDetails, so the list is rebuilt only when a new value is emitted. Null rooms
    // count as empty, and rooms without a name are dropped.
    val roomNames = remember(mapDetails) {
        mapDetails.rooms.orEmpty().mapNotNull { it.name }
    }
    // These plain strings are what the validator compares input against for duplicates.
    val existingNames = roomNames.map { it.text() }

    // Built again on each recomposition, so edits always validate against the current room names.
    val customRoomNameValidator = mapRoomEditing.getCustomRoomNameValidator(existingNames)

    val coroutineScope = rememberCoroutineScope()
    RoomCustomNameContent(
        validator = customRoomNameValidator,
        onCloseClick = onSuggestions,
        onSaveClick = { input ->
            coroutineScope.launch {
                mapRoomEditing.setCustomRoomName(roomId, input, typeId)
            }
        },
        isSaving = isSaving.value,
        currentSize = { currentSheetSize.value },
        modifier = modifier
    )
}

@Composable
internal fun RoomCustomNameContent(
    validator: TextInputValidator,
    onCloseClick: () -> Unit,
    onSaveClick: (String) -> Unit,
    isSaving: Boolean = false,
    currentSize: () -> SheetSize,
    modifier: Modifier = Modifier
) {
    // Starts empty, and the first validation result comes from that empty string. After that,
    // invalidChars changes only in onValueChange.
    val inputText = remember { mutableStateOf("") }
    val invalidChars = remember { mutableStateOf(validator.validate(inputText.value)) }
    // Falls back to 16 when the validator exposes no maximum length.
    val maxLength = validator.extractMaxLength() ?: 16
    // Saving needs both a Success result and non-blank text after trimming, so input of only
    // spaces is rejected even if the validator accepts it.
    val isValid = invalidChars.value is TextInputValidationResult.Success &&
            inputText.value.trim().isNotEmpty()

    // Only duplicate and too-long results turn on the error styling. Any other non-Success result
    // just keeps saving disabled, without red borders.
    val isError = invalidChars.value is TextInputValidationResult.ErrorDuplicate ||
            invalidChars.value is TextInputValidationResult.ErrorTooLong

    // Only a duplicate name gets a message. Too-long input instead shows the counter in the error
    // colour.
    val customNameText = if (invalidChars.value is TextInputValidationResult.ErrorDuplicate) {
        stringResource(R.string.pmap_name_unavailable)
    } else {
        null
    }

    val info = stringResource(R.string.custom_room_name_note)

    val text = StyledTypography.bodyL

    Column(
        modifier = modifier
            .fillMaxSize()
    ) {
        LeftAlignedHeader(
            text = stringResource(R.string.custom_name),
            onCloseClick = onCloseClick
        )

        Spacer(modifier = Modifier.height(Sizes.Spacing.L))
        StyledText(
            info,
            text, color = LocalColorScheme.current.contentSecondary
        )

        Spacer(modifier = Modifier.height(Sizes.Spacing.M))

        Box(modifier = Modifier.fillMaxSize()) {
            CustomRoomNameField(
                value = inputText.value,
                onValueChange = {
                    inputText.value = it
                    invalidChars.value = validator.validate(it)
                },
                onDoneClick = { if (isValid && !isSaving) onSaveClick(inputText.value.trim()) },
                isError = isError,
                errorMessage = customNameText,
                maxLength = maxLength,
                validationResult = invalidChars.value,
                modifier = Modifier
                    .align(Alignment.TopCenter)
            )

            // Enabled from the same isValid and isSaving values as the keyboard Done action, so
            // both paths behave alike.
            StyledButton(
                modifier = Modifier
                    .align(Alignment.BottomCenter),
                text = stringResource(if (isSaving) R.string.saving else R.string.save),
                enabled = isValid && !isSaving,
                onClick = { onSaveClick(inputText.value.trim()) }
            )
        }
    }
}

@Composable
internal fun CustomRoomNameField(
    value: String,
    onValueChange: (String) -> Unit,
    onDoneClick: () -> Unit,
    isError: Boolean,
    errorMessage: String? = null,
    maxLength: Int,

    validationResult: TextInputValidationResult,
    modifier: Modifier = Modifier
) {

    val shape = RoundedCornerShape(Sizes.Radius.small)
    // Counts the characters still left, never below zero. For example, maxLength 16 with 20
    // characters typed gives 0, and the counter reads "0/16".
    val charCount = (maxLength - value.length).coerceAtLeast(0)
    val counterText = "$charCount/$maxLength"
    val keyboard = LocalSoftwareKeyboardController.current
    val focusRequester = remember { FocusRequester() }
    // Keyed on Unit, so focus is requested only once, when the field first enters composition, not
    // on every recomposition.
    LaunchedEffect(Unit) {
        delay(100)
        focusRequester.requestFocus()
    }

    Column(
        modifier = modifier
    ) {
        val text = StyledTypography.labelL
        OutlinedTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier
                .fillMaxWidth()

                .focusRequester(focusRequester),
            textStyle = text,
            placeholder = {
                StyledText(
                    text = stringResource(R.string.custom_name),
                    typography = StyledTypography.labelL
                )
            },
            trailingIcon = {
                if (isError) {
                    // Drawn only while isError is true, in the same error colour as the border.
                    Icon(
                        painter = painterResource(R.drawable.ic_history_error),
                        contentDescription = "Error",
                        modifier = Modifier.size(Sizes.Spacing.L),
                        tint = LocalColorScheme.current.borderError
                    )
                }
            },
            supportingText = {
                if (errorMessage != null) {
                    // A non-null error message takes the place of the counter, so the two are
                    // never shown together.
                    StyledText(
                        text = errorMessage,
                        color = LocalColorScheme.current.borderError,
                        typography = StyledTypography.bodyM
                    )
                } else {
                    // The counter turns red when isError is true but there is no message, which is
                    // the too-long case.
                    StyledText(
                        text = counterText,
                        color = if (isError) LocalColorScheme.current.borderError
                        else LocalColorScheme.current.contentSecondary,
                        typography = StyledTypography.bodyS,
                        textAlign = TextAlign.End,
                        modifier = Modifier.fillMaxWidth()
                    )
                }
            },
            isError = isError,
            keyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(onDone = {
                keyboard?.hide()
                if (validationResult is TextInputValidationResult.Success) onDoneClick()
            }),
            singleLine = true,
            shape = shape,
            colors = OutlinedTextFieldDefaults.colors(
                errorTextColor = LocalColorScheme.current.borderError,
                focusedBorderColor = LocalColorScheme.current.borderPrimary,
                unfocusedBorderColor = LocalColorScheme.current.borderSecondary,
                errorBorderColor = LocalColorScheme.current.borderError
            )
        )
    }
}

@Composable
private fun CustomRoomNameFieldPreview() {
    OasisPreviewTheme {
    }
}

@Composable
private fun CustomRoomNameFieldPreview_AllStates() {
    OasisPreviewTheme {
    }
}
