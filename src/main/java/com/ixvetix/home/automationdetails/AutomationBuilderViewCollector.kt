/*
 * Feeds each emitted pair of selected positions and UI state into the builder as regions. Each
 * position's index is looked up in durations.all, and positions outside that list are dropped by
 * getOrNull, so setRegions receives only the regions that resolved.
 */
package com.ixvetix.home.automationdetails

import com.ixvetix.home.routinebuilder.Position
import com.ixvetix.home.routinebuilder.RegionUiState
import com.ixvetix.home.routinebuilder.RoutineBuilder
import com.ixvetix.home.routinebuilder.RoutineBuilderUiState
import kotlinx.coroutines.flow.FlowCollector

internal class AutomationBuilderViewCollector(
    private val viewModel: RoutineBuilder,
) : FlowCollector<Pair<List<Position>, RoutineBuilderUiState>> {
    override suspend fun emit(value: Pair<List<Position>, RoutineBuilderUiState>) {
        val (selections, durations) = value
        viewModel.setRegions(selections.mapNotNull { durations.all.getOrNull(it.i) })
    }
}
