package com.ixvetix.home.smarthome

import android.view.View

/** One row of a time window picker: its heading, its shown time and what a tap on it does. */
data class TimeWindowListItem(
    val headingText: String,
    val bodyText: String,
    val listener: View.OnClickListener
)
