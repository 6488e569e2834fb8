/*
 * Shows a tappable row with either a placeholder or the chosen time, and opens a 24-hour time
 * picker dialog on tap. The hour and minutes live in caller-owned MutableIntState objects: the row
 * reads them for its text and colors, and the dialog's confirm callback writes them back. A tap
 * sets a local flag, which composes the dialog; confirming or cancelling clears the flag and
 * removes it.
 */
package com.ixvetix.irobotui.components.picker

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.rememberTimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import com.ixvetix.irobotui.R
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.colors.LocalColorScheme
import com.ixvetix.irobotui.elements.text.StyledText
import com.ixvetix.irobotui.ui.theme.OasisAppTheme
import java.util.Calendar
import java.util.Locale

// A negative hour means no time has been picked yet; the placeholder is shown instead.
@Composable
fun TimePickerRow(
    placeHolder: String,
    hour: MutableIntState,
    minutes: MutableIntState,
    modifier: Modifier = Modifier,
) {
    // Local flag kept across recompositions; only the row's click, onDismiss and onConfirm change
    // it.
    val showDialog = remember { mutableStateOf(false) }

    // Border, text color and icon tint all depend only on whether hour is negative; minutes is
    // never checked for this.
    Row(
        modifier = modifier
            .clickable(onClick = { showDialog.value = true })
            .fillMaxWidth()
            .background(LocalColorScheme.current.surfaceWhite, RoundedCornerShape(Sizes.Radius.small))
            .border(
                Sizes.Border.bold,
                if (hour.intValue < 0) LocalColorScheme.current.borderPrimary else LocalColorScheme.current.borderBrand,
                RoundedCornerShape(Sizes.Radius.small)
            )
            .padding(Sizes.Spacing.s),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        // Locale.US keeps ASCII digits in every device locale; hour 7 and minutes 5 show as
        // "07:05".
        StyledText(
            text = if (hour.intValue < 0) placeHolder
            else String.format(
                Locale.US,
                "%02d:%02d",
                hour.intValue,
                minutes.intValue
            ),
            textStyle = MaterialTheme.typography.labelLarge,
            color = if (hour.intValue < 0) LocalColorScheme.current.contentPrimary
            else LocalColorScheme.current.contentBrandAccent
        )

        Icon(
            painter = painterResource(R.drawable.ic_history_complete),
            contentDescription = "",
            modifier = Modifier.size(24.dp),
            tint = if (hour.intValue < 0) LocalColorScheme.current.contentPrimary
            else LocalColorScheme.current.contentBrandAccent
        )
    }

    if (showDialog.value) {
        // Read only when a field is negative, and taken in the device's default time zone.
        val calendar = Calendar.getInstance()
        // A negative hour or minutes count as unset here, so the dialog opens at the current
        // device time; any other value is passed to the picker as is.
        val initialHour = hour.intValue.takeIf { it >= 0 } ?: calendar.get(Calendar.HOUR_OF_DAY)
        val initialMinute = minutes.intValue.takeIf { it >= 0 } ?: calendar.get(Calendar.MINUTE)

        // The state is created when the dialog branch enters composition and dropped when it
        // leaves, so each opening starts from the values current at that moment.
        val timePickerState = rememberTimePickerState(
            initialHour = initialHour,
            initialMinute = initialMinute,
            is24Hour = true
        )

        // No keys are needed because the lambda only captures showDialog, which is itself
        // remembered.
        val onDismiss = remember { { showDialog.value = false } }

        // Keyed on the state objects so that a caller passing different holders gets a callback
        // that writes to the new ones.
        val onConfirm = remember(hour, minutes) {
            { time: Calendar ->
                hour.intValue = time.time.hours
                // Both fields come from the Calendar's Date in the default time zone, so 22:10
                // confirmed writes 22 and 10.
                minutes.intValue = time.time.minutes
                showDialog.value = false
            }
        }

        TimePickerDialog(
            onCancel = onDismiss,
            onConfirm = onConfirm,
            timeState = timePickerState
        )
    }
}


@PreviewLightDark
@Composable
fun TimePickerRowPreview() {
    OasisAppTheme {
        // Starts with hour 22 so the preview shows the filled state, "22:10" in the brand colors,
        // not the placeholder.
        TimePickerRow(
            placeHolder = "Some text",
            hour = remember { mutableIntStateOf(22) },
            minutes = remember { mutableIntStateOf(10) },
            modifier = Modifier.padding(Sizes.Spacing.s)
        )
    }
}
