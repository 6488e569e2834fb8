/*
 * Renders a clickable schedule card with a time, an on/off switch, a days badge, a cleaning-mode
 * badge and a room list that can be collapsed. ScheduleCard reduces hasError and toggleValue to a
 * single ScheduleCardState. It then maps that state to the state enums the DaysIndicator and
 * CleaningMode badges take, and to a color set from getScheduleCardColors. The time text comes
 * from formatTimeHourMinute, or in 12-hour mode from formatTimeHourMinuteAmPm, whose
 * StringResource is resolved with text(). The only local state is the remembered expanded flag;
 * the caller owns the switch value and learns of changes only through toggleClick.
 */
package com.ixvetix.irobotui.components.cards

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.TextUnit

import com.ixvetix.irobotui.R
import com.ixvetix.irobotui.components.toggles.CustomSwitchSimple
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.colors.LocalColorScheme
import com.ixvetix.irobotui.elements.icons.Icons
import com.ixvetix.irobotui.elements.text.StyledText
import com.ixvetix.irobotui.elements.text.StyledTypography
import com.ixvetix.irobotui.ui.theme.OasisAppTheme
import com.ixvetix.irobotui.util.StringResource
import com.ixvetix.irobotui.util.asValue
import com.ixvetix.irobotui.util.text

@Composable
fun ScheduleCard(
    hour: Int,
    minute: Int,
    daysTitle: StringResource,
    roomsAndMapTitle: StringResource,
    locations: List<StringResource>,
    robotName: StringResource,
    cleaningModeData: CleaningModeData,
    toggleValue: Boolean?,
    amPm: (Boolean) -> StringResource,
    toggleClick: (Boolean) -> Unit,
    onClick: () -> Unit,
    is24HourFormat: Boolean = true,
    expandedOnStart: Boolean = false,
    collapsable: Boolean = true,
    hasError: Boolean = false,
    modifier: Modifier = Modifier
) {
    // Error outranks the toggle, so hasError true gives Error even when toggleValue is false. A
    // null toggleValue counts as Enabled here, although the switch below draws it as unchecked.
    val state =
        if (hasError) ScheduleCardState.Error
        else if (toggleValue == false) ScheduleCardState.Disabled
        else ScheduleCardState.Enabled

    // Error and Disabled carry over one-to-one; Enabled becomes None, so the badge shows its
    // mode-specific colors.
    val cleaningModeState = when (state) {
        ScheduleCardState.Error -> CleaningModeErrorState.Error
        ScheduleCardState.Disabled -> CleaningModeErrorState.Disabled
        else -> CleaningModeErrorState.None
    }

    val daysIndicatorState = when (state) {
        ScheduleCardState.Error -> DayIndicatorErrorState.Error
        ScheduleCardState.Disabled -> DayIndicatorErrorState.Disabled
        else -> DayIndicatorErrorState.None
    }

    // remember keeps expandedOnStart only from the first composition, so later changes to that
    // argument do not reset the flag. If collapsable is false, nothing in this function flips the
    // flag, and the room list stays however it started.
    val roomListExpanded = remember { mutableStateOf(expandedOnStart) }
    // Only timeColor and roomsTitle are read in this function; the badges pick their own colors
    // from the state enums above.
    val cardColors = getScheduleCardColors(state)

    // In 24-hour mode the hour is not padded: hour 9, minute 5 gives "9:05" and 14:30 gives
    // "14:30".
    val timeText = if (is24HourFormat) {
        formatTimeHourMinute(hour, minute)
    } else {
        // text() resolves the Concat to a String here so that StyledText gets the same type in
        // both branches.
        formatTimeHourMinuteAmPm(hour, minute, amPm).text()
    }

    // Modifiers apply outside-in, so the background and click area both cover the padding, which
    // insets only the content. The rounded clip applies to the outer bounds.
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(Sizes.Spacing.m))
            .fillMaxWidth()
            .background(color = LocalColorScheme.current.surfaceInvert)
            .clickable { onClick() }
            .padding(
                start = Sizes.Spacing.m,
                top = Sizes.Spacing.s,
                end = Sizes.Spacing.m,
                bottom = Sizes.Spacing.m
            ),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        // This top padding adds to the outer row's small top padding, so the content sits lower
        // than the card's start and end insets alone would suggest.
        Row(
            modifier = Modifier
                .padding(top = Sizes.Spacing.m)
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Time + Error / Toggle
                Row(verticalAlignment = Alignment.CenterVertically) {
                    StyledText(
                        timeText,
                        textStyle = MaterialTheme.typography.displaySmall,
                        color = cardColors.timeColor
                    )
                    // The warning icon appears only in the Error state; its empty content
                    // description adds no spoken label.
                    if (state == ScheduleCardState.Error) {
                        Spacer(Modifier.width(Sizes.Spacing.xs))
                        Icon(
                            Icons.Warning.warning,
                            "",
                            Modifier.size(Sizes.Spacing.l),
                            tint = LocalColorScheme.current.borderError,
                        )
                    }
                    // The weighted spacer takes all the space left over, which pushes the switch
                    // to the end of the row whatever the width of the time text.
                    Spacer(Modifier.weight(1f).fillMaxWidth())
                    // A null toggleValue is drawn unchecked; the switch reports a new value
                    // through toggleClick and changes only when the caller passes it back.
                    CustomSwitchSimple(
                        modifier = Modifier,
                        checkedValue = toggleValue ?: false,
                        toggleClick = toggleClick
                    )
                }

                // Days + CleaningMode Row
                Row(
                    modifier = Modifier.padding(vertical = Sizes.Spacing.s),
                    verticalAlignment = Alignment.Top
                ) {
                    DaysIndicator(text = daysTitle, state = daysIndicatorState)
                    // Padding on an empty Spacer applies on both sides, so the gap between the
                    // badges is twice Spacing.xs wide.
                    Spacer(Modifier.padding(Sizes.Spacing.xs))
                    CleaningMode(data = cleaningModeData, state = cleaningModeState)
                }

                // Rooms title + expandable area
                val rowModifier = if (collapsable) Modifier
                    .fillMaxWidth()
                    .clickable { roomListExpanded.value = !roomListExpanded.value }
                else Modifier

                // When collapsable, the whole width of this box toggles the list. Because it is
                // nested inside the card's clickable, a tap here is handled by this inner
                // clickable rather than by onClick.
                Box(
                    modifier = rowModifier,
                    contentAlignment = Alignment.TopStart
                ) {
                    // The end padding keeps the two-line, ellipsized title from running under the
                    // chevron, which is aligned to CenterEnd in the same Box.
                    StyledText(
                        roomsAndMapTitle,
                        color = cardColors.roomsTitle,
                        textStyle = MaterialTheme.typography.labelLarge,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        modifier = Modifier
                            .align(Alignment.CenterStart)
                            .padding(end = Sizes.Spacing.xl)
                    )
                    if (collapsable) {
                        // The chevron is drawn unrotated (0°) while expanded and turned 180° while
                        // collapsed, so it flips on each toggle.
                        Icon(
                            painter = painterResource(R.drawable.ic_chevron_up_accent),
                            "",
                            Modifier
                                .padding(start = Sizes.Spacing.s)
                                .align(Alignment.CenterEnd)
                                .size(Sizes.Spacing.l)
                                .rotate(if (roomListExpanded.value) 0f else 180f)
                        )
                    }
                }

                // The robot name and the room list are composed only while expanded, so collapsing
                // removes them from the layout entirely.
                if (roomListExpanded.value) {
                    StyledText(
                        robotName,
                        color = LocalColorScheme.current.contentSecondary,
                        textStyle = MaterialTheme.typography.labelLarge,
                    )
                    Spacer(modifier = Modifier.height(Sizes.Spacing.s))
                    RoomListTwoColumns(locations)
                }
            }
        }
    }
}

/**
 * Error and Disabled share the time and days colors and differ only in the rooms title, which is
 * danger for Error and disabled for Disabled. Every other state gets the brand-colored, enabled
 * set.
 */
@Composable
fun getScheduleCardColors(cardState: ScheduleCardState): ScheduleCardColors {
    with(LocalColorScheme.current) {
        return when (cardState) {
            ScheduleCardState.Error -> ScheduleCardColors(
                timeColor = content.secondary,
                roomsTitle = content.danger,
                daysBackground = surface.grey,
                daysText = content.disabled
            )

            ScheduleCardState.Disabled -> ScheduleCardColors(
                timeColor = content.secondary,
                roomsTitle = content.disabled,
                daysBackground = surface.grey,
                daysText = content.disabled
            )

            else -> ScheduleCardColors(
                timeColor = content.primary,
                roomsTitle = content.secondary,
                daysBackground = special.brand.icon,
                daysText = content.invert
            )
        }
    }
}

/**
 * Error and Disabled produce identical badges; the other overload does the drawing once the colors
 * are chosen.
 */
@Composable
fun DaysIndicator(
    text: StringResource,
    modifier: Modifier = Modifier,
    state: DayIndicatorErrorState = DayIndicatorErrorState.None
) {
    val textColor = when (state) {
        DayIndicatorErrorState.Error, DayIndicatorErrorState.Disabled ->
            LocalColorScheme.current.content.disabled

        else -> LocalColorScheme.current.content.invert
    }

    val backgroundColor =
        when (state) {
            DayIndicatorErrorState.Error, DayIndicatorErrorState.Disabled ->
                LocalColorScheme.current.surface.grey

            else -> LocalColorScheme.current.special.brand.icon
        }

    DaysIndicator(text = text, backgroundColor = backgroundColor, textColor = textColor)
}

@Composable
fun DaysIndicator(
    text: StringResource,
    backgroundColor: Color,
    textColor: Color
) {
    // clip comes before background so that the fill itself gets the rounded corners.
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(Sizes.Radius.small))
            .background(backgroundColor),
        verticalAlignment = Alignment.Top,
    ) {
        // Setting lineHeight to Unspecified drops the style's line height, so the badge height
        // follows the font and the xs vertical padding. The CleaningMode badge uses the same
        // styling, so the two badges line up in one row.
        StyledText(
            text,
            textStyle = MaterialTheme.typography.labelMedium.copy(lineHeight = TextUnit.Unspecified),
            modifier = Modifier
                .defaultMinSize()
                .align(Alignment.CenterVertically)
                .padding(
                    horizontal = Sizes.Spacing.s,
                    vertical = Sizes.Spacing.xs,
                ),
            color = textColor,
        )
    }
}

/**
 * Error and Disabled ignore modeType and return grey with disabled text. Otherwise VacuumThenMop
 * and VacuumAndMop share one palette, Vacuum and Mop each get their own, and a null modeType or
 * any other type falls through to indigo.
 */
@Composable
fun getCleaningModeColors(
    modeType: CleaningModeType?,
    errorState: CleaningModeErrorState = CleaningModeErrorState.None
): CleaningModeColors {
    return when (errorState) {
        CleaningModeErrorState.Error, CleaningModeErrorState.Disabled ->
            CleaningModeColors(
                LocalColorScheme.current.surface.grey,
                LocalColorScheme.current.content.disabled
            )

        else -> {
            if (modeType == CleaningModeType.VacuumThenMop || modeType == CleaningModeType.VacuumAndMop) {
                CleaningModeColors(
                    LocalColorScheme.current.special.breen.bg,
                    LocalColorScheme.current.special.breen.copy
                )
            } else if (modeType == CleaningModeType.Vacuum) {
                CleaningModeColors(
                    LocalColorScheme.current.special.brand.bg,
                    LocalColorScheme.current.special.brand.copy
                )
            } else if (modeType == CleaningModeType.Mop) {
                CleaningModeColors(
                    LocalColorScheme.current.special.blue.bg,
                    LocalColorScheme.current.special.blue.copy
                )
            } else {
                CleaningModeColors(
                    LocalColorScheme.current.special.indigo.bg,
                    LocalColorScheme.current.special.indigo.copy
                )
            }

        }
    }
}

@Composable
fun CleaningMode(
    data: CleaningModeData,
    modifier: Modifier = Modifier,
    state: CleaningModeErrorState = CleaningModeErrorState.None
) {
    // The chosen background and text colors are passed on to the drawing overload together with
    // the mode label.
    val cleaningModeColors = getCleaningModeColors(data.type, state)
    CleaningMode(
        modifier = modifier,
        backgroundColor = cleaningModeColors.background,
        textColor = cleaningModeColors.text,
        text = data.text
    )
}

@Composable
fun CleaningMode(
    modifier: Modifier,
    backgroundColor: Color,
    textColor: Color,
    text: StringResource
) {
    // The modifier is applied before the clip and background, so any size or padding the caller
    // adds lies outside the rounded fill.
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(Sizes.Radius.small))
            .background(backgroundColor),
        verticalAlignment = Alignment.Top,
    ) {
        StyledText(
            text,
            textStyle = MaterialTheme.typography.labelMedium.copy(lineHeight = TextUnit.Unspecified),
            modifier = Modifier
                .defaultMinSize()
                .align(Alignment.CenterVertically)
                .padding(
                    horizontal = Sizes.Spacing.s,
                    vertical = Sizes.Spacing.xs,
                ),
            color = textColor,
        )
    }
}

/**
 * This splits the rooms into at most two numbered columns. Up to 4 rooms stay in one column, 5 to
 * 8 put exactly 4 in the first, and more are halved with the first column rounded up. For example,
 * 3 rooms give 3 and 0 (one column), 6 give 4 and 2, and 9 give (9+1)/2 = 5 and 4. An empty list
 * yields one empty column.
 */
@Composable
fun RoomListTwoColumns(
    locations: List<StringResource>
) {
    // Names are resolved up front so that take and drop work on plain strings and each name can be
    // prefixed with its number.
    val resolvedRoomNames: List<String> = locations.map { it.text() }

    val firstColumnCount = when {
        resolvedRoomNames.size <= 4 -> resolvedRoomNames.size
        resolvedRoomNames.size <= 8 -> 4
        else -> (resolvedRoomNames.size + 1) / 2
    }

    val firstColumn = resolvedRoomNames.take(firstColumnCount)
    val secondColumn = resolvedRoomNames.drop(firstColumnCount)

    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.spacedBy(Sizes.Spacing.xl)
    ) {
        // Both columns have weight 1, so the first keeps half the width even when the second is
        // absent.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            firstColumn.forEachIndexed { index, name ->
                StyledText(
                    "${index + 1}. $name",
                    textStyle = StyledTypography.bodyS
                )
            }
        }

        // The second column is composed only when there are more than 4 rooms.
        if (secondColumn.isNotEmpty()) {
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Numbering continues from the first column: with 6 rooms the second column shows
                // "5." and "6.".
                secondColumn.forEachIndexed { index, name ->
                    StyledText(
                        "${index + firstColumn.size + 1}. $name",
                        textStyle = StyledTypography.bodyS
                    )
                }
            }
        }
    }
}

/**
 * Only the minute is zero-padded to two digits; no range check is made, so out-of-range or
 * negative values pass through as written.
 */
fun formatTimeHourMinute(hour: Int, minute: Int): String {
    return "$hour:${minute.toString().padStart(2, '0')}"
}

/**
 * The 12-hour conversion maps 0 to 12 AM and 12 to 12 PM. For example, 13:45 becomes "1:45" joined
 * by a space to amPm(false). Hours of 24 and above still reduce modulo 12 and count as PM.
 */
fun formatTimeHourMinuteAmPm(
    hour: Int,
    minute: Int,
    amPm: (Boolean) -> StringResource
): StringResource.Concat {
    val isAm = hour < 12
    var formattedHour = hour % 12
    if (formattedHour == 0) formattedHour = 12
    // The hour and minute are wrapped as a plain value so they can be joined with the caller's
    // localized AM/PM resource.
    return (StringResource.Concat(
        " ",
        listOf(formatTimeHourMinute(formattedHour, minute).asValue(), amPm(isAm))
    ))
}

@Preview
@Composable
fun ScheduleCardPreview() {
    // The preview keeps the switch value in remembered state and writes toggleClick results back,
    // so the switch can be toggled in an interactive preview. Its five locations split into
    // columns of 4 and 1 when expanded.
    val toggle = remember { mutableStateOf(true) }

    OasisAppTheme {
        CardItem(
            CardData(content = {
                ScheduleCard(
                    hour = 9,
                    minute = 30,
                    daysTitle = StringResource.Value("Daily"),
                    roomsAndMapTitle = StringResource.Value("3 Rooms, Main floor"),
                    locations = listOf(
                        StringResource.Value("Living Room"),
                        StringResource.Value("Kitchen"),
                        StringResource.Value("Dining Room"),
                        StringResource.Value("Bedroom"),
                        StringResource.Value("Sofa")
                    ),
                    robotName = StringResource.Value("Rosie"),
                    cleaningModeData = CleaningModeData(
                        CleaningModeType.VacuumAndMop,
                        StringResource.Value("Vacuum and Mop")
                    ),
                    toggleValue = toggle.value,
                    amPm = { isAm -> StringResource.Value(if (isAm) "AM" else "PM") },
                    toggleClick = { toggle.value = it },
                    onClick = {},
                    expandedOnStart = false
                )
            }),
            modifier = Modifier.padding(Sizes.Spacing.l)
        )
    }
}
