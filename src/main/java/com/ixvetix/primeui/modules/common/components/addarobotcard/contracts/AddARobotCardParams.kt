/*
 * Carries the asset identifier that the add-a-robot card is initialised with.
 */
package com.ixvetix.primeui.modules.common.components.addarobotcard.contracts

data class AddARobotCardParams(
    val assetId: String,
)
