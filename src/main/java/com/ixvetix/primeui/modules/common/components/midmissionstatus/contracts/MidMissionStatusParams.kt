/*
 * Holds the asset id used as the presenter lookup key.
 */
package com.ixvetix.primeui.modules.common.components.midmissionstatus.contracts

data class MidMissionStatusParams(
    val assetId: String
)
