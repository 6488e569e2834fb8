/*
 * Holds the map id and version that key and initialise the presenter.
 */
package com.ixvetix.primeui.modules.common.components.quickstartroutines.contracts

data class QuickStartRoutinesParams(
    val mapId: String,
    val mapVersion: String,
)
