package com.ixvetix.home.spacedetails

/**
 * Mission state of the current map.
 */
sealed interface CurrentMapMissionState {

    /**
     * Sealed, so a when over these three states needs no else branch.
     */
    data object AwaitingResults : CurrentMapMissionState

    data object Working : CurrentMapMissionState

    data object NotWorking : CurrentMapMissionState
}
