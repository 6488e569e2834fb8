/*
 * A stateless checkbox: the caller owns the checked value, and a tap only reports its inverse
 * through the callback. The border and fill colors animate toward scheme colors whenever `checked`
 * flips. A white check-mark vector scales in while checked and fades out when unchecked. The
 * vector is built lazily on first use and then reused.
 */
package com.ixvetix.irobotui.components.controls

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.colors.ColorScheme
import com.ixvetix.irobotui.elements.colors.localColorScheme
import com.ixvetix.irobotui.ui.theme.OasisPreviewTheme
import kotlin.LazyThreadSafetyMode

/**
 * One shape is shared by clip, border and background so that the ripple, outline and fill all
 * follow the same corners.
 */
private val shape = RoundedCornerShape(Sizes.Radius.small)

@Composable
fun CheckBox(
    checked: Boolean,
    onCheckedChange: (checked: Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    val colorScheme: ColorScheme = localColorScheme.current

    val borderColor by animateColorAsState(
        targetValue = (
            if (checked) {
                colorScheme.action.positive
            } else {
                colorScheme.border.primary
            }
        ),
        label = "CheckBox Border Color"
    )

    // When unchecked the fill is transparent, so whatever lies behind shows through inside the
    // border.
    val backgroundColor by animateColorAsState(
        targetValue = (
            if (checked) {
                colorScheme.actionPositive
            } else {
                Color.Transparent
            }
        ),
        label = "CheckBox Background Color"
    )

    val haptic = LocalHapticFeedback.current

    Box(
        modifier = modifier
            .size(Sizes.Spacing.l)
            .clip(shape)
            .clickable {
                // Nothing changes on screen unless the caller passes a new `checked` back in.
                haptic.performHapticFeedback(HapticFeedbackType.TextHandleMove)
                onCheckedChange(!checked)
            }
            .border(
                width = Sizes.Border.bold,
                color = borderColor,
                shape = shape,
            )
            .background(
                color = backgroundColor,
                shape = shape,
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        AnimatedVisibility(
            visible = checked,
            modifier = Modifier.align(Alignment.Center),
            enter = scaleIn(),
            exit = fadeOut(),
            label = "CheckBox Icon Visibility"
        ) {
            Image(
                imageVector = iconCheck,
                contentDescription = null,
            )
        }
    }
}

/**
 * `NONE` skips synchronization, so first access is expected to happen on a single thread.
 */
internal val iconCheck: ImageVector by lazy(LazyThreadSafetyMode.NONE) {
    // The viewport matches the default dp size, so one viewport unit equals one dp.
    ImageVector.Builder(
        name = "iconCheck",
        defaultWidth = 17.dp,
        defaultHeight = 12.dp,
        viewportWidth = 17f,
        viewportHeight = 12f
    ).apply {
        path(
            stroke = SolidColor(Color(0xFFFFFFFF)),
            strokeLineWidth = 2f,
            strokeLineCap = StrokeCap.Round,
            strokeLineJoin = StrokeJoin.Round,
            pathFillType = PathFillType.NonZero
        ) {
            // Path trace: a relative move from the origin lands at (1,6), the relative line
            // reaches (6,11), and the absolute line ends at (16,1). Round caps of radius 1 reach
            // x=0, y=0 and x=17, which is inside the 17×12 viewport.
            moveToRelative(1f, 6f)
            lineToRelative(5f, 5f)
            lineTo(16f, 1f)
        }
    }.build()
}

@Preview
@Composable
private fun CheckBoxPreview() {
    OasisPreviewTheme {
        // With a no-op callback the preview stays unchecked and never shows the mark.
        CheckBox(checked = false, onCheckedChange = {})
    }
}
