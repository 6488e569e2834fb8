package com.ixvetix.irobotui.components.activitycard

import com.ixvetix.irobotui.util.StringResource

/**
 * Data model for a cleaning activity card.
 *
 * @param sectionTitle Section label
 * @param variant Card variant carrying an optional subtitle
 * @param days Day entries of the activity week
 */
data class ActivityCardData(
    val sectionTitle: StringResource,
    val variant: ActivityCardVariant,
    val days: List<ActivityWeekDay>,
) {
    /**
     * NoHistory keeps the interface's null subtitle, so this default has neither title nor
     * subtitle text; only the days come from defaultActivityWeek().
     */
    companion object {
        /** Default activity card data: no title, no history, default week. */
        fun default(): ActivityCardData =
            ActivityCardData(
                sectionTitle = StringResource.None,
                variant = ActivityCardVariant.NoHistory,
                days = defaultActivityWeek(),
            )
    }
}
