package com.ixvetix.primemodels.interactor

import kotlinx.coroutines.flow.FlowCollector

// Emits false, i.e. the robot is not in a training mission.
internal suspend fun FlowCollector<Boolean>.notTrainingFlowBlock() {
    // This is a single emission, after which the flow completes.
    emit(false)
}
