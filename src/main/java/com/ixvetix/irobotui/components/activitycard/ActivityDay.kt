package com.ixvetix.irobotui.components.activitycard

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.ixvetix.irobotui.elements.colors.LocalColorScheme
import com.ixvetix.irobotui.elements.text.StyledText
import com.ixvetix.irobotui.elements.text.StyledTypography
import com.ixvetix.irobotui.ui.theme.OasisPreviewTheme
import com.ixvetix.irobotui.util.StringResource
import com.ixvetix.irobotui.util.text

val DaySize = 20.dp
private val DayBorderWidth = 1.5.dp

/**
 * A single day indicator in the activity week view.
 *
 * Renders a 20dp circle with a day abbreviation.
 *
 * ## Variants
 * - [ActivityDayState.None]: no border, `surfaceL1` fill, brand `copy` letter
 * - [ActivityDayState.Cleaned]: no border, brand `copy` fill, `content.invert` letter
 * - [ActivityDayState.Planned]: 1.5dp brand `copy` border, brand `bg` fill, brand `copy` letter
 *
 * @param label Day label. Only the first letter is shown.
 * @param modifier Modifier chain for the root element.
 * @param state Visual state of the day indicator.
 */
@Composable
fun ActivityDay(
    label: StringResource,
    modifier: Modifier = Modifier,
    state: ActivityDayState = ActivityDayState.None,
) {
    val colors = LocalColorScheme.current
    val brand = colors.special.brand

    // Slot order is background, text, border. Only Planned sets a border, and a null third slot
    // means no ring is drawn.
    val (bgColor, textColor, borderColor) =
        when (state) {
            ActivityDayState.None -> {
                Triple(colors.surfaceL1, brand.copy, null)
            }

            ActivityDayState.Cleaned -> {
                Triple(brand.copy, colors.content.invert, null)
            }

            ActivityDayState.Planned -> {
                Triple(brand.bg, brand.copy, brand.copy)
            }
        }

    // A null border adds no border modifier at all, so None and Cleaned stay borderless.
    val ringModifier =
        if (borderColor != null) {
            Modifier.border(DayBorderWidth, borderColor, CircleShape)
        } else {
            Modifier
        }

    // Size comes first, so the ring and the fill share one 20dp circle. Border precedes
    // background, so the ring is drawn over the fill's edge.
    Box(
        modifier =
            modifier
                .size(DaySize)
                .then(ringModifier)
                .background(bgColor, CircleShape),
        contentAlignment = Alignment.Center,
    ) {
        // Only the first character is kept, so a label reading "Monday" shows "M" and an empty
        // label shows an empty circle.
        StyledText(
            text = label.text().take(1),
            textStyle = StyledTypography.Label.XS,
            color = textColor,
        )
    }
}

@Composable
@Preview
private fun PreviewActivityDayAll() {
    OasisPreviewTheme {
        Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {
            // One row per enum entry, so a new ActivityDayState appears in this preview
            // automatically.
            ActivityDayState.entries.forEach { state ->
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    ActivityDay(StringResource.literal("M", "Monday"), state = state)
                    ActivityDay(StringResource.literal("T", "Tuesday"), state = state)
                    ActivityDay(StringResource.literal("W", "Wednesday"), state = state)
                    ActivityDay(StringResource.literal("T", "Thursday"), state = state)
                    ActivityDay(StringResource.literal("F", "Friday"), state = state)
                    ActivityDay(StringResource.literal("S", "Saturday"), state = state)
                    ActivityDay(StringResource.literal("S", "Sunday"), state = state)
                }
            }
        }
    }
}
