package com.ixvetix.home.routinebuilder

import kotlinx.coroutines.flow.FlowCollector

// applies each emitted InitData to the view model
internal class InitDataCollector(
    private val viewModel: RoutineBuilder
) : FlowCollector<InitData> {
    /**
     * Every emission is applied in order, even a repeat of the same InitData.
     */
    override suspend fun emit(value: InitData) {
        viewModel.applyInitData(value)
    }
}
