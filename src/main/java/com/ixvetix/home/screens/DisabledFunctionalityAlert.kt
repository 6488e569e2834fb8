/*
 * Models an alert saying that an action is unavailable for a named asset, and draws it either as a
 * Material3 AlertDialog or as a bottom sheet. DisabledFunctionalityAlert picks its title from the
 * reason first and falls back to the alert type's message; it supplies an illustration for two
 * reasons only. The dialog reads that title and changes its buttons depending on whether the
 * reason is an active mission. The bottom sheet takes a title and an optional illustration
 * directly, and every close path sets the caller's isVisible state to false before calling
 * onDismiss.
 */
package com.ixvetix.home.screens

import com.ixvetix.home.sharedresources.R
import com.ixvetix.irobotui.util.StringResource
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.ixvetix.irobotui.components.bottomsheet.BottomSheetComponent
import com.ixvetix.irobotui.components.bottomsheet.SheetSize
import com.ixvetix.irobotui.components.bottomsheet.rememberBottomSheetSizes
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.buttons.ButtonVariant
import com.ixvetix.irobotui.elements.buttons.StyledButton
import com.ixvetix.irobotui.elements.colors.LocalColorScheme
import com.ixvetix.irobotui.elements.text.StyledText
import com.ixvetix.irobotui.elements.text.StyledTypography
import com.ixvetix.irobotui.ui.theme.OasisPreviewTheme
import com.ixvetix.irobotui.util.ImmutableSet
import com.ixvetix.irobotui.util.text

/**
 * reason defaults to Unknown, which falls into the else branches below, so an alert built from
 * only id, name and type shows the type's message and has no image.
 */
data class DisabledFunctionalityAlert(
    val assetId: String,
    val assetName: String,
    val type: DisabledFunctionalityAlertType,
    val reason: DisabledFunctionalityReason = DisabledFunctionalityReason.Unknown,
) {

    /**
     * Computed on every read. Example: reason PlaceOnFloor with assetName "Kitchen" gives the
     * place-on-floor title with "Kitchen" as its only format argument, while reason Unknown with
     * type MapEdit gives the map-edit-unavailable message instead.
     */
    val titleStringResource: StringResource
        get() = when (reason) {
            DisabledFunctionalityReason.IsInMission -> StringResource.IdArgs(R.string.disabled_functionality_in_mid_mission, listOf(assetName))
            DisabledFunctionalityReason.PlaceOnFloor -> StringResource.IdArgs(R.string.place_on_floor_alert_title, listOf(assetName))
            DisabledFunctionalityReason.MapPadAttached ->
                StringResource.IdArgs(R.string.create_map_remove_pad_plate_alert_title, listOf(assetName))

            else -> type.messageKey(assetName)
        }

    /**
     * Only PlaceOnFloor and MapPadAttached have a drawable; IsInMission and every other reason
     * give null.
     */
    val imageResource: Int?
        get() = when (reason) {
            DisabledFunctionalityReason.PlaceOnFloor -> R.drawable.create_map_place_robot_on_floor
            DisabledFunctionalityReason.MapPadAttached -> R.drawable.prime_error_detach_pad_mini
            else -> null
        }
}

/**
 * AlertDialog component of the DisabledFunctionalityAlert
 */
@Composable
fun DisabledFunctionalityAlertDialog(
    alert: DisabledFunctionalityAlert,
    onDismissRequest: () -> Unit,
    onConfirm: () -> Unit,
) {
    // Computed once and read by both button slots, so they always agree. During a mission the
    // dialog shows a single got-it button that only dismisses; otherwise it shows a confirm button
    // and a cancel button.
    val isInMission = alert.reason == DisabledFunctionalityReason.IsInMission
    // onConfirm is reachable only through the non-mission confirm button; dismissing by back press
    // or outside tap, and every other button, calls onDismissRequest.
    AlertDialog(
        onDismissRequest = onDismissRequest,
        title = {
            StyledText(
                modifier = Modifier.fillMaxWidth(),
                text = alert.titleStringResource.text(),
                style = StyledTypography.labelL,
                color = LocalColorScheme.current.contentPrimary
            )
        },
        confirmButton = {
            if (isInMission) {
                StyledButton(
                    text = stringResource(id = R.string.got_it),
                    variant = ButtonVariant.secondaryMaxWidth,
                    onClick = onDismissRequest,
                )
            } else {
                // Unlike the got-it label, this label is formatted with the asset name as its
                // argument.
                StyledButton(
                    modifier = Modifier,
                    text = stringResource(
                        R.string.disabled_functionality_dialog_ok_help,
                        alert.assetName
                    ),
                    variant = ButtonVariant.secondaryMaxWidth,
                    onClick = onConfirm
                )
            }
        },
        dismissButton = {
            // No cancel option while a mission is running
            if (!isInMission) {
                StyledButton(
                    modifier = Modifier,
                    text = stringResource(id = R.string.cancel),
                    variant = ButtonVariant.secondaryMaxWidth,
                    onClick = onDismissRequest
                )
            }
        }
    )
}

/**
 * The caller opens the sheet by setting isVisible to true; the sheet starts at the small size and
 * is passed isBottomSheetSticky = true.
 */
@Composable
fun ContextualAlertBottomSheet(
    isVisible: MutableState<Boolean>,
    title: String,
    illustrationResId: Int? = null,
    onDismiss: () -> Unit = { },
) {
    Box {
        val sheetSizes = rememberBottomSheetSizes(
            defaultSize = SheetSize.small
        )
        // Keyed on isVisible and onDismiss, so the lambda is rebuilt when either one changes. It
        // hides the sheet first and then notifies the caller, so onDismiss already sees isVisible
        // as false.
        val dismiss = remember(isVisible, onDismiss) {
            {
                isVisible.value = false
                onDismiss()
            }
        }
        BottomSheetComponent(
            isVisible = isVisible,
            sheetSizes = sheetSizes,
            isBottomSheetSticky = true,
            hideBottomSheet = dismiss,
        ) { _, _ ->
            val close = remember(isVisible, onDismiss) {
                { isVisible.value = false
                    onDismiss()}
            }
            // The got-it button closes the sheet in the same hide-then-notify order as dismiss,
            // through its own remembered lambda created inside the sheet content.
            PlaceOnFloorAlertView(
                title = title,
                illustrationResId = illustrationResId,
                onGotIt = close)
        }
    }
}

/**
 * Stacks the title, an optional full-width illustration, a fixed gap and a full-width primary
 * got-it button from top to bottom.
 */
@Composable
private fun PlaceOnFloorAlertView(title:String, @DrawableRes illustrationResId: Int?, onGotIt:() -> Unit){
    Column(modifier = Modifier
        .fillMaxWidth()
        .padding(top = Sizes.Spacing.m, bottom = Sizes.Spacing.l),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {

        StyledText(text = title,
            style = StyledTypography.titleS,
            color = LocalColorScheme.current.contentPrimary,
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = Sizes.Spacing.m, horizontal = Sizes.Spacing.l))
        // Image returns Unit, so the elvis branch runs only when the id is null. Without an
        // illustration an extra Spacer takes its place, which makes the gap above the button two
        // spacing-m heights instead of one.
        illustrationResId?.let {
            Image(painterResource(it), null, modifier = Modifier.fillMaxWidth())
        }?: Spacer(Modifier.height(Sizes.Spacing.m))
        Spacer(Modifier.height(Sizes.Spacing.m))
        StyledButton(text = stringResource(id = R.string.got_it),
            variant = ButtonVariant.primaryMaxWidth, onClick =onGotIt )
    }
}

/**
 * Renders only the sheet body with no illustration, so the preview shows the spacer fallback
 * layout.
 */
@Preview
@Composable
private fun ContextualAlertBottomSheetPreview() = OasisPreviewTheme {
    PlaceOnFloorAlertView("Some faded text", null) {}
}
