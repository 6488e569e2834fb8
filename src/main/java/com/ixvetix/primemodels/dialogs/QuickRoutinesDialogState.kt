/*
 * Lists the quick-routines dialog states. None means no dialog; each data class carries the values
 * its dialog's text and buttons need.
 */
package com.ixvetix.primemodels.dialogs

sealed interface QuickRoutinesDialogState {
    data object None : QuickRoutinesDialogState
    data class FavoriteLimitReached(val currentCount: Int, val assetName: String, val limit: Int = 10) : QuickRoutinesDialogState
    data object FurnitureNotSupported : QuickRoutinesDialogState
    data class MoppingNotAvailable(val assetName: String, val onVacuumOnly: () -> Unit) : QuickRoutinesDialogState
}
