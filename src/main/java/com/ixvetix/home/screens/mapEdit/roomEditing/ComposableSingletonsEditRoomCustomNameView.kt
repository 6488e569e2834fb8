/*
 * Holds ready-made composable lambdas for the custom room name screen: a label text and two sample
 * layouts that feed fixed data and no-op callbacks into RoomCustomNameContent and
 * CustomRoomNameField. Each lambda is a stored property of a singleton object, so the same
 * instance is reused wherever it is passed. The lambdas share nothing except the string resources
 * and design tokens they read.
 */
package com.ixvetix.home.screens.mapEdit.roomEditing

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.ixvetix.home.R
import com.ixvetix.home.screens.mapEdit.util.MaxLengthValidator
import com.ixvetix.home.screens.mapEdit.util.NonEmptyValidator
import com.ixvetix.home.screens.mapEdit.util.TextInputValidationResult
import com.ixvetix.home.screens.mapEdit.util.TextInputValidator
import com.ixvetix.home.screens.mapEdit.util.ValidatorFactory
import com.ixvetix.irobotui.components.bottomsheet.SheetSize
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.colors.LocalColorScheme
import com.ixvetix.irobotui.elements.text.StyledText
import com.ixvetix.irobotui.elements.text.StyledTypography

object ComposableSingletonsEditRoomCustomNameView {

    /**
     * Reads the string from resources and the color from LocalColorScheme at composition time, so
     * it must be invoked inside a composition. It shows the text in the disabled content color.
     */
    val enterRoomNameLabel: @Composable () -> Unit = {
        StyledText(
            text = stringResource(id = R.string.enter_room_name),
            style = StyledTypography.labelL,
            color = LocalColorScheme.current.contentDisabled
        )
    }

    /**
     * Both validators are wrapped in one ValidatorFactory, so the content checks that the name is
     * not empty and at most 16 characters long. The callbacks do nothing, and sheetSize is a
     * lambda that always returns UnderSystembar.
     */
    val customNameFieldPreview: @Composable () -> Unit = {
        RoomCustomNameContent(
            validators = ValidatorFactory(
                listOf<TextInputValidator>(
                    NonEmptyValidator(),
                    MaxLengthValidator(maxLength = 16)
                )
            ),
            onEditText = {},
            onEnterText = { _ -> },
            modifier = Modifier.padding(Sizes.Spacing.L),
            sheetSize = { SheetSize.UnderSystembar }
        )
    }

    /**
     * Shows three field states one above another, all with the same 16-character limit: empty,
     * filled, and filled with an error message.
     */
    val customNameFieldsColumnPreview: @Composable () -> Unit = {
        val maxLength = 16
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(Sizes.Spacing.S),
            verticalArrangement = Arrangement.spacedBy(Sizes.Spacing.S),
            horizontalAlignment = Alignment.Start
        ) {
            // Each field keeps its own remembered state, and onValueChange writes back to it, so
            // typed text survives recomposition instead of resetting to the start value.
            var customNameState by remember { mutableStateOf("") }
            CustomRoomNameField(
                text = customNameState,
                maxLength = maxLength,
                validationResult = TextInputValidationResult.Success,
                onValueChange = { text -> customNameState = text },
                onEditText = {},
                isEditError = false
            )

            var customNameStateWithText by remember { mutableStateOf("Big Room") }
            CustomRoomNameField(
                text = customNameStateWithText,
                maxLength = maxLength,
                validationResult = TextInputValidationResult.Success,
                onValueChange = { text -> customNameStateWithText = text },
                onEditText = {},
                isEditError = false
            )

            var customNameStateWithTextError by remember { mutableStateOf("Room1") }
            // The error look here comes from isEditError and errorMessage, because
            // validationResult is Success, as it is in the other two fields.
            CustomRoomNameField(
                text = customNameStateWithTextError,
                maxLength = maxLength,
                validationResult = TextInputValidationResult.Success,
                errorMessage = "This name is already in use.",
                onValueChange = { text -> customNameStateWithTextError = text },
                onEditText = {},
                isEditError = true
            )
        }
    }
}
