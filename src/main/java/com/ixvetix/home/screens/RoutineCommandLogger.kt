package com.ixvetix.home.screens

import com.ixvetix.common.logging.Log
import com.ixvetix.data.missioncommand.datamodels.RoutineCommand
import kotlinx.coroutines.flow.FlowCollector

internal object RoutineCommandLogger : FlowCollector<RoutineCommand?> {
    override suspend fun emit(value: RoutineCommand?) {
        // A null value is logged with hasMop false.
        log("Default command updated: hasMop: ${value?.hasMopping() == true}, $value")
    }
}

// Logs under the tag of the screen this piece was split from.
private fun log(message: String) = Log.globalLogger.d("SpaceDetailsScreen", message)
