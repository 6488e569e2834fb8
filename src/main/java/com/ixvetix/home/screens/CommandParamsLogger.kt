package com.ixvetix.home.screens

import com.ixvetix.data.missioncommand.datamodels.CommandParams
import kotlinx.coroutines.flow.FlowCollector

internal object CommandParamsLogger : FlowCollector<CommandParams?> {
    override suspend fun emit(value: CommandParams?) {
        // A null value is logged with hasMop false.
        log("Default command params updated: hasMop: ${value?.hasMopping() == true}}, $value")
    }
}
