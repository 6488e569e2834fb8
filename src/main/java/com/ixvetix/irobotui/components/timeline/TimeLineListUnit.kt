/*
 * Renders one timeline entry as a fixed-height row: a TimeLineIcon chosen by the event's icon
 * state and progress, an optional inner image, a weighted column with title and description, and
 * an optional time at the trailing end. The preview functions build sample TimeLineEvent values
 * and pass them to PreviewTimeLineEvents, which stacks one row per event inside a padded column.
 * All text colors come from LocalColorScheme, and every preview wraps its content in
 * OasisPreviewTheme before composing rows.
 */
package com.ixvetix.irobotui.components.timeline

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.atoms.Sizes.Spacing
import com.ixvetix.irobotui.elements.colors.LocalColorScheme
import com.ixvetix.irobotui.elements.text.StyledText
import com.ixvetix.irobotui.elements.text.StyledTypography
import com.ixvetix.irobotui.ui.theme.OasisPreviewTheme
import com.ixvetix.irobotui.util.ImageResource
import com.ixvetix.irobotui.util.StringResource
import com.ixvetix.irobotui.util.painter
import com.ixvetix.irobotui.util.text

/**
 * Each row is drawn at 80dp tall and full width, whatever the length of its texts. The caller's
 * modifier is applied first, and the height and width are chained after it.
 */
@Composable
fun TimeLineListUnit(
    event: TimeLineEvent,
    modifier: Modifier = Modifier
) {
    // Read once per composition, so the title, description and time colors all come from the same
    // scheme.
    val colorScheme = LocalColorScheme.current
    // The details column below is weighted, so it takes all width left after the icons and the
    // time. This pushes the time to the trailing edge even though the row arranges from Start.
    Row(
        modifier = modifier
            .height(80.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Timeline icon
        TimeLineIcon(
            state = event.iconState,
            progress = event.progress,
            modifier = Modifier.padding(end = Spacing.M)
        )

        // Inner icon (nullable)
        event.innerIcon?.let { innerIcon ->
            if (innerIcon.vector != ImageResource.None) {
                // The inner icon is a TimeLineIconState used only for its vector. A state whose
                // vector equals ImageResource.None draws nothing and adds no padding, so the
                // details column starts right after the timeline icon. A null contentDescription
                // marks the image as decorative.
                Image(
                    painter = innerIcon.vector.painter(),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(end = Spacing.S)
                        .size(Spacing.L)
                )
            }
        }

        // Event details
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(Spacing.Xs),
            horizontalAlignment = Alignment.Start
        ) {
            // Title is not nullable, so StringResource.None serves as the empty marker. When it
            // matches, the column holds only the description.
            if (event.title != StringResource.None) {
                StyledText(
                    text = event.title.text(),
                    textStyle = StyledTypography.labelL,
                    color = colorScheme.contentPrimary,
                )
            }
            // A description is hidden both when it is null and when it equals StringResource.None.
            event.description?.let { desc ->
                if (desc != StringResource.None) {
                    // The color depends on the row's iconState, not on innerIcon. Error gives
                    // actionDanger, as for "Attention Needed" in Preview7, and every other state
                    // gives contentBrandAccent, as for "Pending" in Preview8.
                    StyledText(
                        text = desc.text(),
                        textStyle = StyledTypography.labelM,
                        color = if (event.iconState is TimeLineIconState.Error) colorScheme.actionDanger else colorScheme.contentBrandAccent
                    )
                }
            }
        }

        // Time
        event.time?.let {
            // No None check is made here, unlike for title and description. A null time drops the
            // trailing text, and the weighted column widens to fill the gap.
            StyledText(
                text = it.text(),
                textStyle = StyledTypography.labelM,
                color = colorScheme.contentSecondary,
            )
        }
    }

}


/**
 * Composes a single row directly, with no padded wrapper column.
 */
@PPreview
@Composable
private fun TimeLineListUnitPreview() {
    OasisPreviewTheme {
        TimeLineListUnit(
            event = TimeLineEvent(
                time = StringResource("7:36 AM"),
                title = StringResource("Clean Job Began"),
                description = StringResource("In Progress"),
                iconState = TimeLineIconState.Start, progress = TimeLineProgress.Past
            )
        )
    }
}

/**
 * Same event as the single-row preview, but passed through PreviewTimeLineEvents, so it gets
 * Spacing.L padding around it.
 */
@PPreview
@Composable
private fun Preview1() {
    OasisPreviewTheme {
        PreviewTimeLineEvents(
            listOf(
                // State 1: Start
                TimeLineEvent(
                    time = StringResource("7:36 AM"),
                    title = StringResource("Clean Job Began"),
                    description = StringResource("In Progress"),
                    iconState = TimeLineIconState.Start, progress = TimeLineProgress.Past
                ),
            )
        )
    }
}

/**
 * The InProgress state with Now progress. The percentage shows only in the description text and
 * does not drive the icon.
 */
@PPreview
@Composable
private fun Preview2() {
    OasisPreviewTheme {
        PreviewTimeLineEvents(
            listOf(
                // State 2: 57% Progress
                TimeLineEvent(
                    time = StringResource("8:12 AM"),
                    title = StringResource("Clean Job"),
                    description = StringResource("In Progress (57% Complete)"),
                    iconState = TimeLineIconState.InProgress,
                    progress = TimeLineProgress.Now
                ),
            )
        )
    }
}

/**
 * The End state with Complete as the inner icon, so the row shows both the timeline icon and the
 * inner image.
 */
@PPreview
@Composable
private fun Preview3() {
    OasisPreviewTheme {
        PreviewTimeLineEvents(
            listOf(
                // State 3: Complete
                TimeLineEvent(
                    time = StringResource("8:48 AM"),
                    title = StringResource("Cleaning Complete"),
                    description = StringResource("Complete"),
                    iconState = TimeLineIconState.End, progress = TimeLineProgress.Past,
                    innerIcon = TimeLineIconState.Complete
                )
            )
        )
    }
}

/**
 * NoIcon as the timeline state, with an inner icon, for a station action step.
 */
@PPreview
@Composable
private fun Preview4() {
    OasisPreviewTheme {
        PreviewTimeLineEvents(
            listOf(
                // State 4: Station Action
                TimeLineEvent(
                    time = StringResource("8:50 AM"),
                    title = StringResource("Station Is Putting Media Bin Away"),
                    description = StringResource("Media Bin Storage"),
                    iconState = TimeLineIconState.NoIcon,
                    progress = TimeLineProgress.Now,
                    innerIcon = TimeLineIconState.Complete
                ),
            )
        )
    }
}

/**
 * The Start state with Now progress, in contrast to the Past progress used in Preview1.
 */
@PPreview
@Composable
private fun Preview5() {
    OasisPreviewTheme {
        PreviewTimeLineEvents(
            listOf(
                // State 5: Next Job 25%
                TimeLineEvent(
                    time = StringResource("8:55 AM"),
                    title = StringResource("Clean Job Began"),
                    description = StringResource("In Progress"),
                    iconState = TimeLineIconState.Start,
                    progress = TimeLineProgress.Now
                ),
            )
        )
    }
}

/**
 * Same shape as Preview2 with a different description percentage.
 */
@PPreview
@Composable
private fun Preview6() {
    OasisPreviewTheme {
        PreviewTimeLineEvents(
            listOf(
                // State 6: Next Job 66%
                TimeLineEvent(
                    time = StringResource("9:38 AM"),
                    title = StringResource("Clean Job"),
                    description = StringResource("In Progress (66% Complete)"),
                    iconState = TimeLineIconState.InProgress,
                    progress = TimeLineProgress.Now
                ),
            )
        )
    }
}

/**
 * Error in both iconState and innerIcon, which also switches the description color to
 * actionDanger.
 */
@PPreview
@Composable
private fun Preview7() {
    OasisPreviewTheme {
        PreviewTimeLineEvents(
            listOf(
                // State 7: Error
                TimeLineEvent(
                    time = StringResource("9:38 AM"),
                    title = StringResource("Robot Is Paused"),
                    description = StringResource("Attention Needed"),
                    iconState = TimeLineIconState.Error,
                    progress = TimeLineProgress.Now,
                    innerIcon = TimeLineIconState.Error
                )
            )
        )
    }
}

/**
 * The Start state with Now progress, titled as a pending next job.
 */
@PPreview
@Composable
private fun Preview8() {
    OasisPreviewTheme {
        PreviewTimeLineEvents(
            listOf(
                // State 8: Pending
                TimeLineEvent(
                    time = StringResource("9:38 AM"),
                    title = StringResource("Next Job"),
                    description = StringResource("Pending"),
                    iconState = TimeLineIconState.Start,
                    progress = TimeLineProgress.Now
                ),
            )
        )
    }
}

/**
 * NoIcon timeline state with the Refill inner icon.
 */
@PPreview
@Composable
private fun Preview9() {
    OasisPreviewTheme {
        PreviewTimeLineEvents(
            listOf(
                // State 9: Media Cleaning
                TimeLineEvent(
                    time = StringResource("9:38 AM"),
                    title = StringResource("Start Cleaning Mop Pad"),
                    description = StringResource("In Progress"),
                    iconState = TimeLineIconState.NoIcon,
                    progress = TimeLineProgress.Now,
                    innerIcon = TimeLineIconState.Refill
                ),
            )
        )
    }
}

/**
 * Leaves time at its default, so no trailing text appears, and the scheduled day and time go in
 * the description instead.
 */
@PPreview
@Composable
private fun Preview10() {
    OasisPreviewTheme {
        PreviewTimeLineEvents(
            listOf(
                // State 10: Scheduled
                TimeLineEvent(
                    title = StringResource("Scheduled"),
                    description = StringResource("Sat 10:10 AM"),
                    iconState = TimeLineIconState.NotStarted, progress = TimeLineProgress.Past,
                    innerIcon = TimeLineIconState.NotStarted
                )
            )
        )
    }
}

/**
 * Emits one TimeLineListUnit per event in list order, top-aligned, with no spacing beyond each
 * row's own 80dp height. An empty list yields only the padded, empty column.
 */
@Composable
internal fun PreviewTimeLineEvents(
    events: List<TimeLineEvent>
) {
    Column(
        modifier = Modifier.padding(Spacing.L),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        events.forEach {
            // A bare Modifier leaves each row with its own defaults of 80dp height and full width.
            TimeLineListUnit(it, Modifier)
        }
    }
}
