/*
 * Terminal collector that reports analytics for each non-loading UI state: first an element-load
 * event for the AVAILABLE_PMAPS element, then a screen-config event built from the state's assets.
 */
package com.ixvetix.primemodels.myhome

import com.ixvetix.home.analytics.AnalyticsProfileHandler
import com.ixvetix.home.analytics.ElementLoadEvent
import com.ixvetix.home.analytics.MyHomeScreenConfigEvent
import com.ixvetix.primeui.modules.myhome.components.spacesselector.contracts.SpacesSelectorUiState
import kotlinx.coroutines.flow.FlowCollector

internal class ScreenAnalyticsCollector(
    private val model: SpacesSelectorViewModel,
) : FlowCollector<SpacesSelectorUiState> {

    override suspend fun emit(value: SpacesSelectorUiState) {
        // Loading states produce no events at all.
        if (value.isLoading) {
            return
        }
        model.screenAnalytics.emit(ElementLoadEvent(AnalyticsProfileHandler.ScreenElement.AVAILABLE_PMAPS))

        val assets = with(model) { value.getAssets() }
        model.screenAnalytics.emit(MyHomeScreenConfigEvent(assets))
    }
}
