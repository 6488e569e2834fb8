/*
 * Reports a space selection: for each SelectionState it emits a space-selected event, then a
 * screen-config event with the same asset list.
 */
package com.ixvetix.primemodels.myhome

import com.ixvetix.home.analytics.MyHomeScreenConfigEvent
import com.ixvetix.home.analytics.MyHomeScreenSpaceSelectedEvent
import com.ixvetix.home.screens.util.MapStatus
import kotlinx.coroutines.flow.FlowCollector

internal class SelectionStateCollector(
    private val model: SpacesSelectorViewModel,
) : FlowCollector<SelectionState> {

    override suspend fun emit(value: SelectionState) {
        val (assets, item, isMidJob) = value
        // The first flag is true only when the space's map status is ReadyToUse.
        model.screenAnalytics.emit(
            MyHomeScreenSpaceSelectedEvent(
                item.map is MapStatus.ReadyToUse,
                isMidJob,
                item.isClassicApp
            )
        )
        model.screenAnalytics.emit(MyHomeScreenConfigEvent(assets))
    }
}
