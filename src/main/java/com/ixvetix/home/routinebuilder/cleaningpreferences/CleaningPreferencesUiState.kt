/*
 * Immutable UI state for the cleaning preferences screen, plus ready-made loading and mock values.
 * A state holds a title and an ordered list of rows. Each row is either a selector, which is a
 * list of options with the index of the chosen one, or an on/off switch with one detail text for
 * each position. The sealed row type lets a renderer handle both kinds in an exhaustive when.
 */
package com.ixvetix.home.routinebuilder.cleaningpreferences

import com.ixvetix.irobotui.util.StringResource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/**
 * This is a data class, so two states are equal when their fields are equal; the rows inside it
 * are compared with their own equals. isError defaults to false.
 */
data class CleaningPreferencesUiState(
    val title: StringResource,
    val allPreferences: List<PreferenceUiState>,
    val isError: Boolean = false,
) {
    /**
     * Sealed, so Selector and Switch below are its only direct subclasses. A title may be null.
     */
    sealed class PreferenceUiState(val title: String?)

    /**
     * A plain class, so two instances are equal only if they are the same object; a state holding
     * freshly built rows never equals an earlier one. selected is a 0-based index into options,
     * for example 3 picks the fourth option.
     */
    class Selector(
        title: String?,
        val selected: Int,
        val options: List<Option>,
    ) : PreferenceUiState(title)

    /**
     * One row that is on or off. detailsOn and detailsOff hold the text for each position, and
     * either may be null. Equality is by object, as with Selector.
     */
    class Switch(
        title: String?,
        val isOn: Boolean,
        val detailsOn: String?,
        val detailsOff: String?,
    ) : PreferenceUiState(title)

    /**
     * One choice inside a selector. It is a data class, so options compare by title, icon and
     * description.
     */
    data class Option(
        val title: String?,
        val icon: OptionIcon,
        val description: String?,
    )

    companion object {
        /**
         * A flow that emits the single mock state once and then completes.
         */
        fun mockFlow(): Flow<CleaningPreferencesUiState> {
            return flowOf(mock())
        }

        /**
         * The placeholder shown before preferences arrive: an empty title value and no rows.
         */
        fun loading(): CleaningPreferencesUiState {
            return CleaningPreferencesUiState(
                StringResource.Value(""),
                emptyList(),
            )
        }

        @Suppress("LongMethod")
        fun mock(): CleaningPreferencesUiState {
            // Fixed sample data. For example, the selected index 3 in the first selector points to
            // its fourth option, and index 1 under cleaning passes points to the second one.
            return CleaningPreferencesUiState(
                title = StringResource.Value("Kitchen (mock)"),
                allPreferences = listOf(
                    Selector(
                        "Cleaning mode",
                        3,
                        listOf(
                            Option("Vacuum", OptionIcon.SuctionMedium, ""),
                            Option("Mop", OptionIcon.LiquidAmountEmpty, ""),
                            Option("Vacuum & mop", OptionIcon.VacuumAndMop, ""),
                            Option("Vacuum then mop", OptionIcon.VacuumThenMop, ""),
                        ),
                    ),
                    Selector(
                        "Suction",
                        3,
                        listOf(
                            Option("Low", OptionIcon.VacuumPowerLow, ""),
                            Option("Medium", OptionIcon.VacuumPowerNormal, ""),
                            Option("High", OptionIcon.VacuumPowerHigh, ""),
                            Option("Max", OptionIcon.VacuumPowerMax, ""),
                        ),
                    ),
                    Selector(
                        "Liquid amount",
                        1,
                        listOf(
                            Option("Light", OptionIcon.LiquidAmountLow, ""),
                            Option(
                                "Standard",
                                OptionIcon.LiquidAmountNormal,
                                "For more than a light dusting, but without the need for scrubbing.",
                            ),
                            Option(
                                "High",
                                OptionIcon.LiquidAmountHigh,
                                "For stubborn messes. May refill more ofter.",
                            ),
                        ),
                    ),
                    Selector(
                        "Cleaning passes",
                        1,
                        listOf(
                            Option(
                                "One pass",
                                OptionIcon.PassesOne,
                                "For daily cleaning: covers the entire space once.",
                            ),
                            Option(
                                "Two pass",
                                OptionIcon.PassesTwo,
                                "For a more thorough clean",
                            ),
                        ),
                    ),
                    Switch(
                        "Edge cleaning",
                        true,
                        "Clean along the edges of the room",
                        "Do not clean along the edges of the room",
                    ),
                ),
            )
        }
    }
}
