/*
 * Reduces two flags to one map mission state, where working takes precedence: (true, true) gives
 * Working, (false, true) gives AwaitingResults, and (false, false) gives NotWorking.
 */
package com.ixvetix.home.spacedetails

internal class CurrentMapMissionStateCombiner {

    operator fun invoke(
        isOnCurrentMapWorking: Boolean,
        isOnCurrentMapAwaitingExtraResults: Boolean
    ): CurrentMapMissionState {
        return if (isOnCurrentMapWorking) {
            CurrentMapMissionState.Working
        } else if (isOnCurrentMapAwaitingExtraResults) {
            CurrentMapMissionState.AwaitingResults
        } else {
            CurrentMapMissionState.NotWorking
        }
    }
}
