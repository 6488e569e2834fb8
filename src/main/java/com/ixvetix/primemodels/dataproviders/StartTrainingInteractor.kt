/*
 * Starts a training mission for an asset on the screen coroutine scope and publishes each phase as
 * a StartState on a shared flow. startMapping emits Starting, asks the mission repository to run a
 * TRAIN routine command, then emits Error or Started. resetMapping puts the flow back to Initial.
 */
package com.ixvetix.primemodels.dataproviders

import com.ixvetix.data.missioncommand.datamodels.CommandType
import com.ixvetix.data.missioncommand.datamodels.RoutineCommand
import com.ixvetix.home.datarepository.MissionRepository
import com.ixvetix.home.screens.enums.StartState
import com.ixvetix.primemodels.common.primelogger
import com.ixvetix.primemodels.common.scope.ScreenScopeHolder
import com.ixvetix.primeui.modules.common.components.createamapflow.contracts.StartTrainingProviding
import javax.inject.Inject
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

class StartTrainingInteractor @Inject constructor(
    private val missionRepository: MissionRepository,
    private val scopeHolder: ScreenScopeHolder,
) : StartTrainingProviding {

    /**
     * Replay of one lets a late collector see the current phase. DROP_OLDEST keeps emit from
     * suspending, so a slow collector may skip a state, for example seeing Started without ever
     * seeing Starting.
     */
    private val _mappingStartFlow = MutableSharedFlow<StartState>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    override val mappingStartFlow: SharedFlow<StartState> = _mappingStartFlow

    override fun startMapping(assetId: String) {
        scopeHolder.screenScope().launch {
            _mappingStartFlow.emit(StartState.Starting(assetId))
            log("mappingStartFlow is StartState.Starting")
            val result =
                missionRepository.startMission(
                    command = RoutineCommand(CommandType.TRAIN, assetId)
                )
            // Only failure versus success is checked here, and the success value is not used.
            if (result.isFailure) {
                _mappingStartFlow.emit(StartState.Error(assetId))
                log("mappingStartFlow is StartState.Error")
            } else {
                _mappingStartFlow.emit(StartState.Started(assetId))
                log("mappingStartFlow is StartState.Started")
            }
        }
    }

    override fun resetMapping() {
        scopeHolder.screenScope().launch {
            _mappingStartFlow.emit(StartState.Initial)
            log("mappingStartFlow is StartState.Initial")
        }
    }
}

/**
 * Nothing is logged while primelogger is null.
 */
private fun log(msg: String) = primelogger?.d("StartTrainingInteractor", msg)
