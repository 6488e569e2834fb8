/*
 * Wraps a downstream collector and maps each upstream value, read as a nullable
 * list-of-preferences Result, to CommandParams via toCommandParams; a null value or a failed
 * Result emits null.
 */
package com.ixvetix.home.spacedetails

import com.ixvetix.data.missioncommand.datamodels.CommandParams
import com.ixvetix.data.missioncommand.datamodels.MissionPreference
import com.ixvetix.data.missioncommand.datamodels.toCommandParams
import kotlinx.coroutines.flow.FlowCollector

class CurrentDefaultCommandParamsMapCollector<T>(
    private val downstream: FlowCollector<CommandParams?>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        downstream.emit((value as Result<List<MissionPreference>>?)?.getOrNull()?.toCommandParams())
    }
}
