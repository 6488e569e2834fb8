/*
 * Closed set of singleton cleaning modes, letting a when over them be exhaustive without else.
 */
package com.ixvetix.irobotui.components.cards

sealed interface CleaningModeType {
    data object Vacuum : CleaningModeType
    data object VacuumAndMop : CleaningModeType
    data object VacuumThenMop : CleaningModeType
    data object Mop : CleaningModeType
    data object Custom : CleaningModeType
}
