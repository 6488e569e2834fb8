package com.ixvetix.home.spacedetails

import com.ixvetix.primeui.common.ParamInit
import kotlinx.coroutines.flow.StateFlow

/**
 * Provides the routines list state and handles routine actions.
 */
interface MyRoutinesListProviding : ParamInit<MyRoutinesListParams> {
    /**
     * The current routines list, readable at any time and observable.
     */
    val routinesList: StateFlow<MyRoutinesListUi>
    /**
     * The outcome of each action is reported in the returned Result.
     */
    suspend fun handleAction(action: RoutineAction): Result<Any>
}
