/*
 * Shows a scrolling wheel time picker: a row of WheelColumn wheels for hour, minute and, in
 * 12-hour mode, AM/PM, over a band drawn by two lines that marks the selected row. Each wheel
 * works out which row sits in its middle from the scroll position and passes that row's value to a
 * callback. The callbacks write into a remembered holder whose hour, minute and isAm are state,
 * and an effect keyed on those three reports the time through onTimeSelected and plays a haptic
 * tick. WheelColumn also snaps to the nearest row once scrolling stops and scales, fades and
 * shifts each row by its distance from the middle.
 */
package com.ixvetix.irobotui.components.picker

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.colors.LocalColorScheme
import com.ixvetix.irobotui.elements.text.StyledText
import com.ixvetix.irobotui.elements.text.StyledTypography
import com.ixvetix.irobotui.ui.theme.OasisPreviewTheme
import com.ixvetix.irobotui.util.ImmutableList
import com.ixvetix.irobotui.util.StringResource

import kotlin.math.abs
import kotlin.math.sign

@Composable
fun IOSStyleTimePicker(
    modifier: Modifier = Modifier,
    initialHour: Int = 12,
    initialMinute: Int = 0,
    amText: StringResource,
    pmText: StringResource,
    is24HourFormat: Boolean = true,
    onTimeSelected: (hour: Int, minute: Int, isAM: Boolean, is24Hour: Boolean) -> Unit = { _, _, _, _ -> }
) {
    // Clamping keeps the start indices inside the wheel lists, so 25 becomes 23 and -3 becomes 0.
    val clampedHour = initialHour.coerceIn(0, 23)
    val clampedMinute = initialMinute.coerceIn(0, 59)

    // Remembered without keys, so a later change of initialHour or is24HourFormat does not reset
    // the held time.
    val selectedTime = remember {
        object {
            /**
             * In 12-hour mode the hour is stored modulo 12, so 15 becomes 3 and both 0 and 12
             * become 0.
             */
            var hour by mutableIntStateOf(if (is24HourFormat) clampedHour else clampedHour % 12)
            var minute by mutableIntStateOf(clampedMinute)
            /**
             * Taken from the 24-hour value, so 11 gives AM and 12 gives PM.
             */
            var isAm by mutableStateOf(clampedHour < 12)
            /**
             * Each true entry in Settings.amPmList gets amText and each false entry gets pmText,
             * in list order.
             */
            val amPmLabels = ImmutableList.immutable(Settings.amPmList.map { if (it) amText else pmText })
        }
    }
    // In 12-hour format the wheel lists hours starting at 1, so 12 o'clock sits at the last index
    val hourIndex = if (is24HourFormat) clampedHour else {
        // For example, 15 gives hour12 3 and index 2, while 0 and 12 both give index 11.
        val hour12 = clampedHour % 12
        if (hour12 == 0) 11 else hour12 - 1
    }
    // Index 0 is taken as AM, which matches selectedTime.isAm only while Settings.amPmList lists true first.
    val amPmIndex = if (clampedHour < 12) 0 else 1

    //Box for time wheel.
    Box(modifier = modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {

        // Center horizontal lines
        Box(modifier = Modifier
            .align(Alignment.Center)
            .fillMaxWidth()
            .height(Settings.itemHeight)
            .drawWithContent {
                // Content is drawn first, so the lines are painted over it.
                drawContent()

                val lineColor = Color(0xFFCCCCCC)
                // Top edge of the middle band, which has the height of one wheel row and is
                // centered the same way as the wheels.
                drawLine(
                    color = lineColor,
                    start = Offset(0f, 0f),
                    end = Offset(size.width, 0f),
                    strokeWidth = Sizes.Border.subtle.toPx()
                )

                // Bottom edge of the same band.
                drawLine(
                    color = lineColor,
                    start = Offset(0f, size.height),
                    end = Offset(size.width, size.height),
                    strokeWidth = Sizes.Border.subtle.toPx()
                )
            }
        )

        // The fixed width is split evenly, because every wheel gets weight 1f.
        Row(
            modifier = Modifier
                .width(136.dp)
                .align(Alignment.Center),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.Top
        ) {

            // Hour wheel - track selected index
            val hours = if (is24HourFormat) Settings.hours24Idxs else Settings.hoursIdxs
            val hourLabels = if (is24HourFormat) Settings.hoursLabels24 else Settings.hoursLabels
            // The wheel has three rows of top padding, so the first visible item rests in the
            // middle row of its seven.
            val hourListState = rememberLazyListState(initialFirstVisibleItemIndex = hourIndex)
            WheelColumn(hours, hourLabels, hourListState, Settings.itemHeight, {
                // The wheel reports an entry of Settings.hours24Idxs or Settings.hoursIdxs, and
                // that entry is used as the index into the matching hour value list.
                selectedTime.hour = (if (is24HourFormat) Settings.hoursList24 else Settings.hoursList)[it]
            }, Modifier.weight(1f))

            // Minute wheel - track selected index
            val minutesListState = rememberLazyListState(initialFirstVisibleItemIndex = clampedMinute)
            // The start index is the minute itself, and the reported entry indexes
            // Settings.minutesList in the same way.
            WheelColumn(Settings.minutesIdxs, Settings.minutesLabels, minutesListState, Settings.itemHeight, { selectedTime.minute = Settings.minutesList[it] }, Modifier.weight(1f))

            // In 24-hour mode there is no AM/PM wheel, so isAm keeps its start value and is still
            // passed to onTimeSelected.
            if (!is24HourFormat) {
                val amPmListState = rememberLazyListState(initialFirstVisibleItemIndex = amPmIndex)
                WheelColumn(Settings.amPmItems, selectedTime.amPmLabels, amPmListState, Settings.itemHeight, { selectedTime.isAm = Settings.amPmList[it] }, Modifier.weight(1f))
            }
        }
    }

    // Read during composition, because the effect below runs in a coroutine.
    val hapticFeedback = LocalHapticFeedback.current
    // Runs once on first composition with the start values, then again after each change to any of
    // the three.
    LaunchedEffect(selectedTime.hour, selectedTime.minute, selectedTime.isAm) {
        onTimeSelected(selectedTime.hour, selectedTime.minute, selectedTime.isAm, is24HourFormat)
        hapticFeedback.performHapticFeedback(HapticFeedbackType.TextHandleMove)
    }
}

/**
 * Draws one wheel: items holds the values sent to onItemSelected, itemStrings holds the labels at
 * the same indices, and state is created by the caller so the caller sets the start position.
 */
@Composable
fun WheelColumn(
    items: ImmutableList<Int>,
    itemStrings: ImmutableList<StringResource>,
    state: LazyListState,
    rowHeight: Dp,
    onItemSelected: (Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    val cs = LocalColorScheme.current
    // One row height in pixels. Half of it is the limit for deciding which row counts as centered.
    val centerOffset = with(LocalDensity.current) { rowHeight.toPx() }
    // derivedStateOf only signals a change when the computed index changes, not on every pixel of
    // scroll.
    val selectedIndex by remember {
        derivedStateOf {
            (if (state.firstVisibleItemScrollOffset > centerOffset / 2) {
                state.firstVisibleItemIndex + 1
            } else {
                state.firstVisibleItemIndex
            }) % items.size
        }
    }

    LaunchedEffect(selectedIndex) {
        // Only reports indices that exist in items.
        if (selectedIndex in items.indices) {
            onItemSelected(items[selectedIndex])
        }
    }

    // Auto-snap to nearest item when scrolling stops
    LaunchedEffect(state.isScrollInProgress) {
        // Keyed on the scroll flag, so this runs when a drag or fling ends (and once at start). It
        // uses the same half-row rounding as selectedIndex.
        if (!state.isScrollInProgress) {
            val firstVisible = state.firstVisibleItemIndex
            val scrollOffset = state.firstVisibleItemScrollOffset
            val targetIndex = if (scrollOffset > centerOffset / 2) firstVisible + 1 else firstVisible

            // Keeps the snap from going past the last item.
            if (targetIndex in items.indices) {
                // Scrolling the target to the top of the content area puts it in the middle row,
                // because of the three-row padding.
                state.animateScrollToItem(targetIndex)
            }
        }
    }

    // Seven rows tall, with three rows of padding above and below, so the first and last items can
    // reach the middle row.
    LazyColumn(
        modifier = modifier.height(Settings.itemHeight * 7),
        state = state,
        reverseLayout = false,
        contentPadding = PaddingValues(vertical = rowHeight * 3),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        items(items.size, key = { "wheel_item_$it" }) { index ->

            // Distance from current position (center)
            val distanceFromCenter = selectedIndex - index
            // Each item keeps its own animators across recompositions while it stays composed.
            val anim = remember {
                object {
                    val scale = Animatable(1f)
                    val offset = Animatable(0f)
                    val alpha = Animatable(1f)
                }
            }
            // Animate opacity based on distance from center
            LaunchedEffect(distanceFromCenter) {
                val targetAlpha = when (abs(distanceFromCenter)) {
                    0 -> 1f  // Center item: fully visible
                    1 -> 0.6f  // Immediate neighbors: 60%
                    2 -> 0.5f  // 2nd level: 50%
                    3 -> 0.2f  // 3rd level: 20%
                    else -> 0.1f  // Others: 10%
                }
                // A change in distance restarts the effect and cancels the running animation.
                // animateTo then starts from the current value, so quick scrolling does not make
                // rows jump.
                anim.alpha.animateTo(targetAlpha)
            }
            LaunchedEffect(distanceFromCenter) {
                val targetScale = when (abs(distanceFromCenter)) {
                    0 -> 1f  // Center item: normal size (100%)
                    1 -> 0.78f  // Immediate neighbors: 78%
                    2 -> 0.61f  // 2nd level: 61%
                    3 -> 0.52f  // 3rd level: 52%
                    else -> 0.5f  // Others: 50%
                }
                anim.scale.animateTo(targetScale)
            }
            LaunchedEffect(distanceFromCenter) {
                // Past three rows, the offset follows the formula, so a distance of 4 gives 36dp
                // and a distance of 5 gives 60dp.
                val targetOffset = when (abs(distanceFromCenter)) {
                    0 -> 0f        // Center item: no offset
                    1 -> 3f              // Immediate neighbors: 3dp
                    2 -> 10f          // 2nd level: 10dp
                    3 -> 20f          // 3rd level: 20dp
                    else -> 3f * abs(distanceFromCenter) * (abs(distanceFromCenter) - 1)  // Others: 3dp * n * (n - 1)
                }
                anim.offset.animateTo(targetOffset)
            }

            StyledText(
                text = itemStrings[index],
                textStyle = StyledTypography.Title.m.copy(
                    fontSize = 23.sp,
                    fontWeight = FontWeight.Normal,
                    lineHeight = 31.sp
                ),
                modifier = Modifier
                    .graphicsLayer {
                        // Rows above the center have a positive distance and move down, while rows
                        // below move up, so outer rows close in toward the center.
                        translationY = distanceFromCenter.sign * anim.offset.value.dp.toPx()
                        scaleX = anim.scale.value
                        scaleY = anim.scale.value
                        alpha = anim.alpha.value

                    }
                    .height(rowHeight),
                textAlign = TextAlign.Center,
                color = cs.content.primary
            )
        }
    }
}

@Preview
@Composable
private fun IOSStyleTimePickerPreview() {
    OasisPreviewTheme {
    }
}
