/*
 * Phases of map creation: asset choice, limit check, limit dialog, running flow.
 */
package com.ixvetix.primeui.modules.common.components.createamapflow.contracts

enum class CreateMapPhase {
  SelectingAsset,
  CheckingLimit,
  ShowingLimitDialog,
  RunningFlow,
}
