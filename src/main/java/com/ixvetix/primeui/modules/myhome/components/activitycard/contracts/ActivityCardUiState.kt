/*
 * Describes what the activity card shows: a loading flag plus card data, by default not loading
 * with ActivityCardData.default(). Companion factories build fixed mock states for the cleaned,
 * planned and in-progress variants. Each one marks only today's entry in the default week with the
 * matching state.
 */
package com.ixvetix.primeui.modules.myhome.components.activitycard.contracts

import com.ixvetix.irobotui.components.activitycard.ActivityCardData
import com.ixvetix.irobotui.components.activitycard.ActivityCardVariant
import com.ixvetix.irobotui.components.activitycard.ActivityTodayState
import com.ixvetix.irobotui.components.activitycard.ActivityWeekDay
import com.ixvetix.irobotui.components.activitycard.defaultActivityWeek
import com.ixvetix.irobotui.util.StringResource

/**
 * Both fields have defaults, so callers can start from ActivityCardUiState() and change one field
 * with copy.
 */
data class ActivityCardUiState(
    val isLoading: Boolean = false,
    val cardData: ActivityCardData = ActivityCardData.default(),
) {
    companion object {
        /**
         * Each mock leaves isLoading false and gives today the same state as the variant. The map
         * copies only the ActivityWeekDay.Today entry and passes the other days through unchanged.
         */
        fun mock() = ActivityCardUiState(
            cardData = ActivityCardData(
                sectionTitle = StringResource.Value(value = "THIS WEEK"),
                variant = ActivityCardVariant.Cleaned(
                    subtitle = StringResource.Value(value = "Last cleaned: Today at 9:00 PM")
                ),
                days = defaultActivityWeek().map { day ->
                    if (day is ActivityWeekDay.Today) day.copy(todayState = ActivityTodayState.Cleaned) else day
                }
            )
        )

        /**
         * Planned variant; its subtitle is fixed text and is not built from any schedule.
         */
        fun mockPlanned() = ActivityCardUiState(
            cardData = ActivityCardData(
                sectionTitle = StringResource.Value(value = "THIS WEEK"),
                variant = ActivityCardVariant.Planned(
                    subtitle = StringResource.Value(value = "Up next: Today at 2:00 PM")
                ),
                days = defaultActivityWeek().map { day ->
                    if (day is ActivityWeekDay.Today) day.copy(todayState = ActivityTodayState.Planned) else day
                }
            )
        )

        /**
         * In-progress variant; unlike the other two mocks, its subtitle carries no time.
         */
        fun mockInProgress() = ActivityCardUiState(
            cardData = ActivityCardData(
                sectionTitle = StringResource.Value(value = "THIS WEEK"),
                variant = ActivityCardVariant.InProgress(
                    subtitle = StringResource.Value(value = "In progress")
                ),
                days = defaultActivityWeek().map { day ->
                    if (day is ActivityWeekDay.Today) day.copy(todayState = ActivityTodayState.InProgress) else day
                }
            )
        )
    }
}
