/*
 * Draws a small circular day marker for an activity card, whose look follows an
 * ActivityTodayState. ActivityToday picks a background, a content colour and an optional border
 * colour from the local colour scheme for the state. It then layers a border and a fill onto a
 * fixed-size circle. In progress it shows only a gradient spinner; every other state shows the
 * first character of the label above a small dot, both in the content colour. The preview lays out
 * all four states across two rows.
 */
package com.ixvetix.irobotui.components.activitycard

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.ixvetix.irobotui.elements.colors.LocalColorScheme
import com.ixvetix.irobotui.elements.icons.vectors.GradientSpinner
import com.ixvetix.irobotui.elements.text.StyledText
import com.ixvetix.irobotui.elements.text.StyledTypography
import com.ixvetix.irobotui.ui.theme.OasisPreviewTheme
import com.ixvetix.irobotui.util.StringResource
import com.ixvetix.irobotui.util.text

import kotlin.text.take

/**
 * Public outer diameter of the marker; the spinner and text sit centred inside it.
 */
val TodaySize = 28.dp
private val SpinnerSize = 20.dp
private val TodayBorderWidth = 1.5.dp
private val DotWidth = 4.dp
private val DotHeight = 1.5.dp

@Composable
fun ActivityToday(
    label: StringResource,
    modifier: Modifier = Modifier,
    state: ActivityTodayState = ActivityTodayState.Default,
) {
    val cs = LocalColorScheme.current
    // Background, content colour and optional border colour for each state.
    val (bg, contentColor, border) = when (state) {
        ActivityTodayState.Default -> Triple(cs.surfaceL1, cs.contentBrandAccent, null)
        ActivityTodayState.Cleaned -> Triple(cs.special.brand.copy, cs.content.invert, null)
        // Planned is the only state with a border, drawn in the same colour as its content.
        ActivityTodayState.Planned -> Triple(cs.special.brand.bg, cs.special.brand.copy, cs.special.brand.copy)
        // The transparent content colour is never drawn, as this state shows the spinner rather
        // than the letter and dot.
        ActivityTodayState.InProgress -> Triple(cs.surfaceL1, Color.Transparent, null)
    }
    Box(modifier = modifier.size(TodaySize), contentAlignment = Alignment.Center) {
        Box(
            modifier = Modifier
                .matchParentSize()
                .then(border?.let { Modifier.border(TodayBorderWidth, it, CircleShape) } ?: Modifier)
                .background(bg, CircleShape),
            contentAlignment = Alignment.Center,
        ) {
            if (state == ActivityTodayState.InProgress) {
                GradientSpinner(modifier = Modifier.size(SpinnerSize))
            } else {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // Only the first character is shown, so "Monday" becomes "M"; an empty label
                    // yields empty text.
                    StyledText(text = label.text().take(1), textStyle = StyledTypography.Label.m, color = contentColor)
                    TodayDot(color = contentColor)
                }
            }
        }
    }
}

/**
 * Draws a 4 by 1.5 dp pill under the letter; 50 percent corner rounding makes its short ends fully
 * round.
 */
@Composable
private fun TodayDot(color: Color) {
    Box(
        modifier = Modifier
            .size(DotWidth, DotHeight)
            .background(color, RoundedCornerShape(50)),
    )
}

@Preview
@Composable
private fun PreviewActivityTodayAll() {
    // Each state appears once per row, with a different weekday label, so the states can be
    // compared side by side.
    OasisPreviewTheme {
        androidx.compose.foundation.layout.Column {
            Row(verticalAlignment = Alignment.CenterVertically) {
                ActivityToday(label = StringResource(com.ixvetix.irobotui.R.string.monday), state = ActivityTodayState.Default)
                ActivityToday(label = StringResource(com.ixvetix.irobotui.R.string.tuesday), state = ActivityTodayState.Cleaned)
                ActivityToday(label = StringResource(com.ixvetix.irobotui.R.string.wednesday), state = ActivityTodayState.Planned)
                ActivityToday(label = StringResource(com.ixvetix.irobotui.R.string.thursday), state = ActivityTodayState.InProgress)
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                ActivityToday(label = StringResource(com.ixvetix.irobotui.R.string.friday), state = ActivityTodayState.Default)
                ActivityToday(label = StringResource(com.ixvetix.irobotui.R.string.saturday), state = ActivityTodayState.Cleaned)
                ActivityToday(label = StringResource(com.ixvetix.irobotui.R.string.sunday), state = ActivityTodayState.Planned)
                ActivityToday(label = StringResource(com.ixvetix.irobotui.R.string.monday), state = ActivityTodayState.InProgress)
            }
        }
    }
}
