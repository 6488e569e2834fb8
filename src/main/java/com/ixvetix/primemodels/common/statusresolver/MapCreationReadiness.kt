/*
 * Models whether a map can be created. Only the two cause-carrying not-ready states map to a
 * specific DisabledFunctionalityReason, and the other states map to Unknown.
 */
package com.ixvetix.primemodels.common.statusresolver

import com.ixvetix.home.screens.DisabledFunctionalityReason

sealed interface MapCreationReadiness {
    data object Ready: MapCreationReadiness
    data object NotReady: MapCreationReadiness
    data object NotReadyNotOnFloor: MapCreationReadiness
    data object NotReadyPadAttached: MapCreationReadiness
    data object Unknown: MapCreationReadiness

    fun isReady() = this is Ready
    fun isNotOnFloor() = this is NotReadyNotOnFloor
    /**
     * The create-map button also shows for the two cause-carrying not-ready states, but stays
     * hidden for NotReady and Unknown.
     */
    fun shouldShowCreateMapButton() = this is Ready || this is NotReadyNotOnFloor || this is NotReadyPadAttached

    fun toDisabledFunctionalityReason() = when (this) {
        Ready, NotReady, Unknown -> DisabledFunctionalityReason.Unknown
        NotReadyPadAttached -> DisabledFunctionalityReason.MapPadAttached
        NotReadyNotOnFloor -> DisabledFunctionalityReason.PlaceOnFloor
    }
}
