/*
 * Shows the time-and-day selector with its visibility state remembered as true, a save callback
 * that always returns true and a close callback that does nothing.
 */
package com.ixvetix.home.automationdetails

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

private val automationTimeDaySelectorPreview: @Composable () -> Unit = {
    val showReminder = remember { mutableStateOf(true) }

    AutomationTimeDaySelector(
        modifier = Modifier,
        visible = showReminder,
        onSaveClick = { true },
        onCloseClick = {}
    )
}
