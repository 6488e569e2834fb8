/*
 * Picks which mid-job flag to forward for a map status: the asset's flag while mapping, otherwise
 * the robot's, relaying it until that flow completes.
 */
package com.ixvetix.home.spacedetails

import com.ixvetix.home.screens.util.MapStatus
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map

internal class WorkingOnCurrentMapTransform(val viewModel: SpaceDetailsAggregateViewModel) : suspend (FlowCollector<Boolean?>, MapStatus) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Boolean?>, status: MapStatus) {
        // Any status that is not SpaceDetailsReady throws ClassCastException here.
        val result = status as MapStatus.SpaceDetailsReady
        collector.emitAll(if (result is MapStatus.Mapping)
            viewModel.assetStatusProvider.isAssetMidJob.map { assetMid -> assetMid }
        else
            viewModel.isMidjobProvider.isMidJob.map { robotMid -> robotMid }
        )
    }
}
