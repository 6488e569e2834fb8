package com.ixvetix.data.missioncommand.datamodels

fun MissionPreference.cleaningModeSelector(): MissionPreference.Selector? =
    when (type) {
        is MissionPreferenceType.Selector.CleaningMode ->
            this@cleaningModeSelector as? MissionPreference.Selector

        else -> null
    }

/**
 * Filters the possible values of the cleaning mode selectors in the [List] to those in the [supportedSelectors] set.
 *
 * It will try remapping the filtered possible value of the selector to resolve its selected index.
 * A selector with no supported possible value is kept unchanged.
 *
 * Set [supportedSelectors] empty to disable the filtering
 */
fun List<MissionPreference>.filterSupportedOperatingModes(
    supportedSelectors: Set<MissionPreferenceValue.CleaningMode>,
): List<MissionPreference> {
    if (supportedSelectors.isEmpty()) return this

    // No branch returns null, so every preference is kept.
    return mapNotNull {
        val selector = it.cleaningModeSelector()
        if (selector == null) {
            it
        } else {
            val filtered =
                selector.possibleValues.filter { possibleValue -> possibleValue in supportedSelectors }
            // The original selected index is applied to the original list; an out-of-range index
            // gives null.
            val selectedValue = selector.possibleValues.getOrNull(selector.selected)
            if (filtered.isNotEmpty()) {
                // indexOfFirst returns -1 when the value is absent, so maxOf falls back to the
                // first supported value.
                selector.copy(
                    possibleValues = filtered,
                    selected = maxOf(
                        filtered.indexOfFirst { filteredValue -> filteredValue == selectedValue },
                        0,
                    ),
                )
            } else {
                it
            }
        }
    }
}
