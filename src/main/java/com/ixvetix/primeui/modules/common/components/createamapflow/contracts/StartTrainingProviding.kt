/*
 * Starts or resets mapping for an asset id and exposes the start progress as a Flow of StartState.
 */
package com.ixvetix.primeui.modules.common.components.createamapflow.contracts

import com.ixvetix.home.screens.enums.StartState

import kotlinx.coroutines.flow.Flow

interface StartTrainingProviding {
  val mappingStartFlow: Flow<StartState>

  fun startMapping(assetId: String)

  fun resetMapping()
}
