/*
 * Models a schedule's time and days display as loading, absent, or a chosen pair of string
 * resources.
 */
package com.ixvetix.home.automationdetails

import com.ixvetix.irobotui.util.StringResource

sealed interface SelectedTimeAndDay {
    object Loading : SelectedTimeAndDay
    object None : SelectedTimeAndDay
    data class Selection(val time: StringResource, val days: StringResource) : SelectedTimeAndDay
}
