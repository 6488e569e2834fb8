/*
 * Requests a save, then calls hide; onSaveClicked only starts the save and doesn't wait for it.
 */
package com.ixvetix.home.routinebuilder.cleaningpreferences

internal suspend fun saveAndHide(
    viewModel: CleaningPreferences,
    hide: () -> Unit
) {
    viewModel.onSaveClicked()
    hide()
}
