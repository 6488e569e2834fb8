/*
 * Carries the optional asset id for the create-a-map flow; it defaults to null.
 */
package com.ixvetix.primeui.modules.common.components.createamapflow.contracts

data class CreateAMapFlowParams(val assetId: String? = null)
