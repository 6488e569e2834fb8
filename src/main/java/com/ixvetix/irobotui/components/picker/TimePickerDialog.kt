/*
 * Shows a Material 3 time picker inside a reusable dialog frame and hands the chosen time back as
 * a Calendar. TimePickerDialog fills three slots of PickerDialog: a title, the TimePicker as
 * content, and a single confirm icon button. PickerDialog stacks these top to bottom as title,
 * content and button row. The caller owns the TimePickerState, which is read only when confirm is
 * clicked. Dismissing calls onCancel without reading it.
 */
package com.ixvetix.irobotui.components.picker

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.AlertDialogDefaults
import androidx.compose.material3.BasicAlertDialog
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TimePicker
import androidx.compose.material3.TimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.window.DialogProperties

import com.ixvetix.irobotui.R
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.buttons.IconButton

import java.util.Calendar

/**
 * The dialog has no cancel button. onCancel runs only through the dialog's dismiss request. The
 * weighted Spacer takes the row's free width, so the check button sits at the end.
 */
@Composable
fun TimePickerDialog(
    onCancel: () -> Unit,
    onConfirm: (Calendar) -> Unit,
    timeState: TimePickerState,
    modifier: Modifier = Modifier
) {
    PickerDialog(
        onDismissRequest = onCancel,
        title = { Text(text = "Select schedule") },
        buttons = {
            Spacer(modifier = Modifier.weight(1f))
            IconButton(
                modifier = Modifier,
                icon = R.drawable.check_green,
                onClick = {
                    onConfirmClicked(
                        state = timeState,
                        onConfirm = onConfirm
                    )
                }
            )
        },
        content = {
            TimePicker(
                state = timeState,
                modifier = Modifier.padding(horizontal = Sizes.Spacing.L)
            )
        },
        modifier = modifier
    )
}

/**
 * Calendar.getInstance starts from the current date and time, and only the hour and minute are
 * replaced. The date stays today, and seconds and milliseconds keep their current values. For
 * example, confirming 9:30 at 14:05:37 gives today at 09:30:37.
 */
private fun onConfirmClicked(
    state: TimePickerState,
    onConfirm: (Calendar) -> Unit
) {
    // Creating Calendar instance
    val calendar = Calendar.getInstance()
    // HOUR_OF_DAY takes 0–23, the same range as state.hour, so no AM/PM conversion is needed.
    calendar.set(Calendar.HOUR_OF_DAY, state.hour)
    calendar.set(Calendar.MINUTE, state.minute)
    // The fields are computed into a time later, and non-lenient mode makes that computation throw
    // on out-of-range values instead of rolling them over. The picker's values stay within range.
    calendar.isLenient = false

    // Each click builds a new Calendar instance, so the receiver can change it without affecting
    // later confirmations.
    onConfirm(calendar)
}

/**
 * Generic dialog frame. content is laid out in a ColumnScope and buttons in a RowScope, so callers
 * can use weight and alignment modifiers.
 */
@Composable
fun PickerDialog(
    onDismissRequest: () -> Unit,
    title: @Composable () -> Unit,
    buttons: @Composable RowScope.() -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit
) {
    // With the platform default width turned off, the Min intrinsic size lets the dialog shrink to
    // its content, which here is the TimePicker's width.
    BasicAlertDialog(
        onDismissRequest = onDismissRequest,
        modifier = modifier
            .width(IntrinsicSize.Min)
            .height(IntrinsicSize.Min),
        properties = DialogProperties(
            usePlatformDefaultWidth = false
        )
    ) {
        Surface(
            shape = MaterialTheme.shapes.extraLarge,
            tonalElevation = Sizes.Spacing.S
        ) {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // align(Start) overrides the column's centred alignment, so the title stays at the
                // start edge while the content is centred.
                Box(
                    modifier = Modifier
                        .align(Alignment.Start)
                        .padding(horizontal = Sizes.Spacing.L)
                        .padding(top = Sizes.Spacing.M, bottom = Sizes.Spacing.L),
                    contentAlignment = Alignment.TopStart
                ) {
                    CompositionLocalProvider(
                        LocalContentColor provides MaterialTheme.colorScheme.onSurfaceVariant
                    ) {
                        ProvideTextStyle(MaterialTheme.typography.labelLarge) {
                            title()
                        }
                    }
                }

                // The content slot gets the dialog text color but keeps the surrounding text
                // style.
                CompositionLocalProvider(
                    LocalContentColor provides AlertDialogDefaults.textContentColor,
                    content = { content() }
                )

                // spacedBy with End alignment packs the buttons toward the end edge, with spacing
                // S between them.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = Sizes.Spacing.S, end = Sizes.Spacing.S, bottom = Sizes.Spacing.S),
                    horizontalArrangement = Arrangement.spacedBy(
                        space = Sizes.Spacing.S,
                        alignment = Alignment.End
                    ),
                    verticalAlignment = Alignment.Top
                ) {
                    // The buttons get the primary color and the labelLarge text style, so Text
                    // inside them picks these up without setting them itself.
                    CompositionLocalProvider(
                        value = LocalContentColor provides MaterialTheme.colorScheme.primary,
                        content = {
                            ProvideTextStyle(
                                value = MaterialTheme.typography.labelLarge,
                                content = { buttons() }
                            )
                        }
                    )
                }
            }
        }
    }
}
