/*
 * Clears the routine builder state to InitData.None each time the collected flow emits, whatever
 * the value is.
 */
package com.ixvetix.home.screens

import androidx.compose.runtime.MutableState
import com.ixvetix.home.routinebuilder.InitData
import kotlinx.coroutines.flow.FlowCollector

internal class RoutineBuilderResetCollector internal constructor(
    private val routineBuilder: MutableState<InitData>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        this.routineBuilder.value = InitData.None
    }
}
