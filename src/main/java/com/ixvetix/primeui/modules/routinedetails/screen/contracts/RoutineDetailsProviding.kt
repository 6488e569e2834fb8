package com.ixvetix.primeui.modules.routinedetails.screen.contracts

import androidx.compose.ui.graphics.Color
import com.ixvetix.primeui.common.ParamInit
import com.ixvetix.primeui.modules.routinedetails.RoutineDetailsConfiguration
import kotlinx.coroutines.flow.StateFlow

/**
 * Presenter of the routine details screen: name, emoji and colour of a saved routine.
 */
interface RoutineDetailsProviding : ParamInit<RoutineDetailsConfiguration?> {
    val state: StateFlow<RoutineDetailsUiState>

    fun saveRoutine()
    fun cancel()
    fun onNameChanged(name: String)
    fun onEmojiChanged(emoji: String)
    fun onColorChanged(color: Color)
}
