/*
 * Three waiting states; only AwaitingHistory carries data, a nullable current map id.
 */
package com.ixvetix.primemodels.dataproviders

internal sealed interface MissionResultAwaitingState {
    data class AwaitingHistory(val currentMapId: String?) : MissionResultAwaitingState

    data object AwaitingTrainingMap : MissionResultAwaitingState

    data object Idle : MissionResultAwaitingState
}
