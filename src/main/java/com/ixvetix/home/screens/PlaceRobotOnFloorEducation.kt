/*
 * Shows an education prompt, inside a blocking bottom sheet, asking the user to place the robot on
 * the floor. PaceRobotOnFloorEducation owns a visibility state that it passes to
 * BottomSheetComponent, and renders PlaceRobotOnFloorEducation as the sheet content. Both ways
 * out, dismissing the sheet or pressing the button, set that state to false, then run the alert's
 * matching callback, then the caller's hide. The alert's isMini flag switches the title and button
 * texts.
 */
package com.ixvetix.home.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.ixvetix.home.sharedresources.R
import com.ixvetix.irobotui.components.bottomsheet.BottomSheetComponent
import com.ixvetix.irobotui.components.bottomsheet.SheetSize
import com.ixvetix.irobotui.components.bottomsheet.rememberBottomSheetSizes
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.buttons.StyledButton
import com.ixvetix.irobotui.elements.colors.LocalColorScheme
import com.ixvetix.irobotui.elements.text.StyledText
import com.ixvetix.irobotui.elements.text.StyledTypography
import com.ixvetix.primemodels.common.primelogger

@Composable
fun PlaceRobotOnFloorEducation(
    robotName: String,
    isMini: Boolean = false,
    onGotItClick: () -> Unit
) {
    Box(
        modifier = Modifier.background(LocalColorScheme.current.surfaceWhite),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(Sizes.Spacing.l),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The title text is chosen by isMini, and robotName is passed as the format argument
            // of whichever string is picked.
            StyledText(
                stringResource(
                    if (isMini) R.string.place_on_floor_warning_title
                    else R.string.create_map_education_place_robot_on_floor_title,
                    robotName
                ),
                StyledTypography.titleS,
                modifier = Modifier.fillMaxWidth()
            )
            Spacer(modifier = Modifier.Companion.height(Sizes.Spacing.l))
            Image(
                painter = painterResource(R.drawable.create_map_place_robot_on_floor),
                contentDescription = "",
                modifier = Modifier.Companion
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(Sizes.Radius.small))
            )
            Spacer(modifier = Modifier.Companion.height(Sizes.Spacing.xl))
            // The button label follows the same isMini switch as the title, and a press only
            // forwards to onGotItClick.
            StyledButton(
                modifier = Modifier.Companion.fillMaxWidth().padding(bottom = Sizes.Spacing.m),
                text = stringResource(if (isMini) R.string.place_on_floor_warning_button else R.string.got_it),
                onClick = onGotItClick
            )
        }
    }
}

@Composable
fun PaceRobotOnFloorEducation(
    alert: OnboardingType.PlaceOnFloor,
    hide: () -> Unit
) {
    // This runs on every recomposition, not once per display, so the same line can be logged
    // several times.
    log("PaceRobotOnFloorEducation shown for robot ${alert.assetName}")
    // remember keeps this state across recompositions; it starts true, so the sheet is visible on
    // first composition until one of the two callbacks clears it.
    val showBottomSheet = remember { mutableStateOf(true) }

    Box(modifier = Modifier.fillMaxSize()) {
        val sheetSizes =
            rememberBottomSheetSizes(defaultSize = SheetSize.WrapContent)
        // Keyed on alert and hide, so the lambda is rebuilt only when either changes; it fires
        // when the sheet itself is dismissed and reports that through alert.onHide.
        val hideBottomSheet = remember(alert, hide) {
            {
                log("PaceRobotOnFloorEducation hideBottomSheet")
                showBottomSheet.value = false
                alert.onHide()
                hide()
            }
        }
        BottomSheetComponent(
            isVisible = showBottomSheet,
            sheetSizes = sheetSizes,
            isDragIndicatorVisible = false,
            hideBottomSheet = hideBottomSheet,
            isBottomSheetBlocking = true,
        ) { _, _ ->
            val assetName = alert.assetName
            val isMini = alert.isMini
            // Same order as hideBottomSheet, but it calls alert.onGotItClick, so the alert can
            // tell an explicit confirmation apart from a plain dismissal.
            val onGotItClick = remember(alert, hide) {
                {
                    log("PaceRobotOnFloorEducation onGotItClick")
                    showBottomSheet.value = false
                    alert.onGotItClick()
                    hide()
                }
            }
            PlaceRobotOnFloorEducation(assetName, isMini, onGotItClick)
        }
    }
}

/**
 * Because of the safe call, nothing is logged while primelogger is null.
 */
private fun log(post: String) {
    primelogger?.d("PlaceRobotOnFloorEducation", post)
}
