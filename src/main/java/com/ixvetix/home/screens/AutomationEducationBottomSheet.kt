/*
 * Shows a bottom sheet that teaches the user about scheduling, with a title, a message naming the
 * robot, an illustration and a "got it" button. The caller owns the visibility state: setting it
 * to true shows the sheet and dismissing sets it back to false, while the button only runs the
 * caller's callback.
 */
package com.ixvetix.home.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.ixvetix.home.R
import com.ixvetix.irobotui.components.bottomsheet.BottomSheetComponent
import com.ixvetix.irobotui.components.bottomsheet.SheetSize
import com.ixvetix.irobotui.components.bottomsheet.rememberBottomSheetSizes
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.buttons.ButtonVariant
import com.ixvetix.irobotui.elements.buttons.StyledButton
import com.ixvetix.irobotui.elements.colors.LocalColorScheme
import com.ixvetix.irobotui.elements.text.StyledTypography
import com.ixvetix.irobotui.elements.text.StyledText
import com.ixvetix.primemodels.common.primelogger

/**
 * Needs a BoxScope receiver, so it can only be called inside a Box. The sheet sizes itself to its
 * content, shows no drag handle and does not block the screen behind it. Both parameters of the
 * content lambda are ignored.
 */
@Composable
fun BoxScope.AutomationEducationBottomSheet(
    visible: MutableState<Boolean>,
    robotName: String,
    onGotItClick: () -> Unit,
) = BottomSheetComponent(
    modifier = Modifier,
    isVisible = visible,
    sheetSizes = rememberBottomSheetSizes(SheetSize.WrapContent),
    isDragIndicatorVisible = false,
    // Dismissing the sheet hides it
    hideBottomSheet = { visible.value = false },
    isBottomSheetBlocking = false,
) { _, _ ->
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(LocalColorScheme.current.surfaceWhite)
            .padding(Sizes.Spacing.l)
            .navigationBarsPadding(),
        verticalArrangement = Arrangement.spacedBy(Sizes.Spacing.s)
    ) {
        StyledText(
            stringResource(R.string.schedule_education_mini_title),
            style = StyledTypography.Title.m,
            color = LocalColorScheme.current.contentPrimary
        )
        // robotName is passed as a format argument of the string resource.
        StyledText(
            stringResource(R.string.schedule_education_mini_info, robotName),
            style = StyledTypography.Body.m,
            color = LocalColorScheme.current.contentSecondary
        )
        // A null content description makes accessibility services skip the image. FillWidth scales
        // it to the column width and keeps its aspect ratio.
        Image(
            painterResource(id = R.drawable.prime_education_schedule_mini),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = Sizes.Spacing.s),
            contentScale = ContentScale.FillWidth
        )
        // The click only forwards to onGotItClick and does not touch visible, so the caller must
        // hide the sheet if it should close.
        StyledButton(
            variant = ButtonVariant.primaryMaxWidth,
            modifier = Modifier.padding(top = Sizes.Spacing.m),
            text = stringResource(id = R.string.got_it),
            onClick = onGotItClick
        )
    }
}

/**
 * The safe call skips logging when primelogger is null, and every message uses the same tag.
 */
private fun log(msg: String) = primelogger?.d("AutomationEducationBottomSheet", msg)
