/*
 * Shows a full-screen introduction to routines, made of a title, an illustration, a description
 * that names the given asset, and a bottom button. FirstCleanEducationScreen passes the caller's
 * isVisible state to FullscreenWindow and hands its hide callback to the content. There, that
 * callback serves as both the button action and the system back action. The preview owns the
 * visibility state itself and supplies a hide lambda that sets it to false.
 */
package com.ixvetix.home.routinebuilder

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.ixvetix.home.R
import com.ixvetix.irobotui.FullscreenWindow
import com.ixvetix.irobotui.components.bottomsheet.ButtonSheet
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.colors.localColorScheme
import com.ixvetix.irobotui.elements.text.StyledText
import com.ixvetix.irobotui.elements.text.StyledTypography

@Composable
fun FirstCleanEducationScreen(
    hide: () -> Unit = {},
    isVisible: MutableState<Boolean>,
    assetName: String
) {
    FullscreenWindow(isVisible) {
        FirstCleanEducationScreenContent(assetName, hide)
    }
}

@Composable
fun FirstCleanEducationScreenContent(
    assetName: String,
    onButtonClick: () -> Unit,
) {
    // Back presses run the same callback as the button, so leaving by back and tapping the button
    // take one path.
    BackHandler(onBack = onButtonClick)
    // SpaceBetween keeps the text block at the top and the button sheet at the bottom of the
    // full-height column.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(localColorScheme.current.actionSecondary)
            .systemBarsPadding()
            .padding(horizontal = Sizes.Spacing.L),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start,
    ) {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            StyledText(
                text = stringResource(R.string.routines_introduction_title),
                style = StyledTypography.titleS,
                modifier = Modifier.padding(top = Sizes.Spacing.M),
            )
            // A null description leaves the illustration unannounced by accessibility services.
            // FillWidth scales it to the column width and keeps its aspect ratio.
            Image(
                painter = painterResource(R.drawable.ftue_routine),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = Sizes.Spacing.M),
                contentScale = ContentScale.FillWidth,
            )
            // assetName fills the description string's format argument; in the preview it is
            // "asset".
            StyledText(
                text = stringResource(
                    R.string.routines_introduction_description,
                    assetName,
                ),
                style = StyledTypography.bodyM,
            )
        }
        ButtonSheet(
            Modifier.padding(bottom = Sizes.Spacing.Xl),
            stringResource(R.string.lets_go_button_title),
            true,
            onButtonClick,
        )
    }
}

@Preview
@Composable
fun FirstCleanEducationScreenPreview() {
    val isRoutineEducationShown = remember {
        mutableStateOf(true)
    }
    // Sets the state to true whenever this preview composes, whatever hide last left it at.
    isRoutineEducationShown.value = true
    // remember keeps one lambda across recompositions; it captures the state and sets it to false.
    val hide = remember { { isRoutineEducationShown.value = false } }
    Box(Modifier.fillMaxSize()) {
        FirstCleanEducationScreen(
            hide,
            isRoutineEducationShown,
            assetName = "asset",
        )
    }
}
