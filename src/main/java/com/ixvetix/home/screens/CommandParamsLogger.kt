package com.ixvetix.home.screens

import com.ixvetix.common.logging.Log
import com.ixvetix.data.missioncommand.datamodels.CommandParams
import kotlinx.coroutines.flow.FlowCollector

internal object CommandParamsLogger : FlowCollector<CommandParams?> {
    override suspend fun emit(value: CommandParams?) {
        // A null value is logged with hasMop false.
        log("Default command params updated: hasMop: ${value?.hasMopping() == true}, $value")
    }
}

// Logs under the tag of the screen this piece was split from.
private fun log(message: String) = Log.globalLogger.d("SpaceDetailsScreen", message)
