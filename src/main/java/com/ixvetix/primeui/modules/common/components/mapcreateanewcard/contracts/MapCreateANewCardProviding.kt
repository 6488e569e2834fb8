/*
 * Contract for a create-map card provider: it publishes card state and readiness as state flows
 * and takes a click handler.
 */
package com.ixvetix.primeui.modules.common.components.mapcreateanewcard.contracts

import com.ixvetix.primemodels.common.statusresolver.MapCreationReadiness
import com.ixvetix.primeui.common.ParamInit
import kotlinx.coroutines.flow.StateFlow

public interface MapCreateANewCardProviding: ParamInit<MapCreateANewCardParams?> {
    public val state: StateFlow<MapCreateANewCardUiState>

    /**
     * Nullable, so observers must handle a missing readiness value.
     */
    public val canStartMission: StateFlow<MapCreationReadiness?>

    public fun onCreateMapNotAllowedClicked()
}
