/*
 * Draws one list row with a checkbox or radio control and a text label, and optionally a thin
 * divider along its bottom edge. A tap on the row and a tap on the inner control both report to
 * the same onToggleClick callback, and the row also gives haptic feedback. The row keeps no state
 * of its own, so the caller must store the reported value and pass it back in as checked.
 */
package com.ixvetix.irobotui.components.list

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.tooling.preview.PreviewLightDark

import com.ixvetix.irobotui.components.controls.CheckBox
import com.ixvetix.irobotui.components.controls.Radio
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.colors.LocalColorScheme
import com.ixvetix.irobotui.elements.text.StyledText
import com.ixvetix.irobotui.elements.text.StyledTypography
import com.ixvetix.irobotui.ui.theme.OasisPreviewTheme
import com.ixvetix.irobotui.util.StringResource

@Composable
fun ChecklistSingleLineList(
    title: StringResource,
    checked: Boolean,
    modifier: Modifier = Modifier,
    type: SingleLineListType = SingleLineListType.CHECKBOX,
    underlined: Boolean = true,
    onToggleClick: (Boolean) -> Unit,
) {
    val colorScheme = LocalColorScheme.current
    val haptics = LocalHapticFeedback.current

    Row(
        modifier =
            modifier
                .clickable {
                    haptics.performHapticFeedback(HapticFeedbackType.TextHandleMove)
                    // Radio rows always report true, so tapping a selected radio never clears it.
                    // Checkbox rows report the inverse of the current value: checked = true sends
                    // false.
                    if (type == SingleLineListType.RADIOBUTTON) {
                        onToggleClick.invoke(true)
                    } else {
                        onToggleClick.invoke(!checked)
                    }
                }.padding(
                    horizontal = Sizes.Spacing.L,
                ).fillMaxWidth()
                .drawWithContent {
                    // The content is drawn first so that the divider is painted on top of it. The
                    // strokeWidth of 1f is in pixels, not dp, so it stays one pixel thick on any
                    // screen density.
                    drawContent()
                    if (underlined) {
                        drawLine(
                            color = colorScheme.border.secondary,
                            start = Offset(0f, size.height),
                            end = Offset(size.width, size.height),
                            strokeWidth = 1f,
                            cap = StrokeCap.Round,
                        )
                    }
                }.height(Sizes.Spacing.XL4)
                .padding(top = Sizes.Spacing.S),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            modifier = Modifier.size(Sizes.Spacing.XL),
            contentAlignment = Alignment.Center,
        ) {
            // The control sits in a fixed XL-sized box, so the label starts at the same x position
            // for both row types.
            when (type) {
                SingleLineListType.CHECKBOX ->
                    CheckBox(checked = checked, onCheckedChange = {
                        onToggleClick.invoke(it)
                    })

                SingleLineListType.RADIOBUTTON ->
                    Radio(
                        checked = checked,
                    ) {
                        // This matches the row click, which also reports true for radio rows.
                        onToggleClick.invoke(true)
                    }
            }
        }
        // weight(1f) gives the label all the row width left after the control box.
        StyledText(
            title,
            StyledTypography.Label.L,
            modifier = Modifier.padding(start = Sizes.Spacing.S).weight(1f),
        )
    }
}

@PreviewLightDark
@Composable
private fun ChecklistSingleLineListPreview() {
    // This previews a checked checkbox row in light and dark themes, with a callback that does
    // nothing.
    OasisPreviewTheme {
        ChecklistSingleLineList(StringResource.fromString("Text"), true) {
        }
    }
}
