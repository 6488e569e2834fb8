package com.ixvetix.home.routinebuilder

import kotlinx.coroutines.flow.FlowCollector

// resolves the selected positions to regions and sets them on the view model
internal class RegionsCollector(
    private val viewModel: RoutineBuilder
) : FlowCollector<Pair<List<Position>, RoutineBuilderUiState>> {
    override suspend fun emit(value: Pair<List<Position>, RoutineBuilderUiState>) {
        val selected = value.first
        val state = value.second
        // Positions past the end of state.all are dropped, so the regions list can be shorter than
        // selected.
        viewModel.setRegions(selected.mapNotNull { state.all.getOrNull(it.i) })
    }
}
